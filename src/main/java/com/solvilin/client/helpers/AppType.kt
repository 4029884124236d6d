/*
 * Defines three enum constants whose ordinals, 0 to 2, follow the order they are listed in.
 */
package com.solvilin.client.helpers

enum class  AppType {
    MultiSingleLocation, Generic, NYSC
}
