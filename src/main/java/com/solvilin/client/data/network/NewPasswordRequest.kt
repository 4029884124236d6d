/*
 * Body that sets a new password for the given client.
 */
package com.solvilin.client.data.network

data class NewPasswordRequest(var clientID: String, var password: String)
