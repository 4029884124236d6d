/*
 * Enumerates two video screen kinds, Cms and JoinLive.
 */
package com.solvilin.client.view.activity.cms

enum class VideoScreenType {

    Cms,
    JoinLive
}
