package com.solvilin.client.data.response

/** An instructor's profile, with the sessions they teach next. */
data class InstructorProfileInfo(
    val name: String,
    val about: String,
    val hobbies: String,
    val instagram: String,
    val profileImage: String,
    val favourite: Boolean,
    val upcomingSession: ArrayList<UpcomingInstructorSessions>
)
