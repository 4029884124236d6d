package com.solvilin.client.view.activity

/** Whether the spot map picks a spot for a new booking or moves a booked one (sent by ordinal). */
enum class SpotState {
    SelectSpot,
    EditSpot
}

/** What Continue on the spot map does once a spot is picked (sent by ordinal). */
enum class SpotEvent {
    CasualRate,
    PayWithCredits,
    FreeSession,
    ConfirmWaitlistCredits,
    ConfirmDeductCredits,
    JoinPay,
    AcceptInvitePayCredits,
    AcceptInviteCasualRate,
    AcceptInviteFreeSession
}

/** A spot's status as the club server sends it; Orange marks the member's pick on the map. */
enum class SpotStatus(val value: String) {
    Available("Available"),
    Enrolled("Enrolled"),
    Unavailable("Unavailable"),
    Orange("Orange")
}
