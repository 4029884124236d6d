package com.solvilin.client.view.callbacks

/** Posts a check-in of the given booking. */
interface CheckInHomeListener {
    fun postCheckIn(bookingId: String)
}
