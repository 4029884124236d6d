/*
 * Body of a password reset, identified by the user's e-mail.
 */
package com.solvilin.client.data.network

data class ResetPasswordRequest(var userEmail: String)
