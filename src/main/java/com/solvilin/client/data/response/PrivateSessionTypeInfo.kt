package com.solvilin.client.data.response

/** A kind of private session a site offers. */
data class PrivateSessionTypeInfo(
    val sessionTypeID: String,
    val sessionTypeName: String,
    val duration: String
)
