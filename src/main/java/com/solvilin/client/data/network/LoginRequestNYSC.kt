/*
 * Body of a login by member ID alone, with no password.
 */
package com.solvilin.client.data.network

data class LoginRequestNYSC(var memberID: String)
