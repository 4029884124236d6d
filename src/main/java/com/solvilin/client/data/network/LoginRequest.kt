/*
 * Body of a login by user name and password.
 */
package com.solvilin.client.data.network

data class LoginRequest(var userName: String, var password: String)
