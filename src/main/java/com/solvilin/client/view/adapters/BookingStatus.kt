package com.solvilin.client.view.adapters

/** Every booking status the upcoming-session row shows. */
enum class BookingStatus(val value: String) {
    Booked("booked"),
    Invite("invite"),
    WaitList("waitlist"),
    AwaitingConfirmation("awaitingConfirmation"),
    WaitListConfirmation("waitlistConfirmation"),
    CheckedIn("checkedIn"),
    Cancelled("cancelled")
}
