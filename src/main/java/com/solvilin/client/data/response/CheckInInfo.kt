package com.solvilin.client.data.response

/** The server's answer to a check-in. */
data class CheckInInfo(val message: String?)
