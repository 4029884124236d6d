package com.solvilin.client.data.response

/** What a password reset answers: the address the link went to. */
data class ResetPasswordInfo(val userEmail: String?)
