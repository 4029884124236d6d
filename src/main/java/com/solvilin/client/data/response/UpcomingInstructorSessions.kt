package com.solvilin.client.data.response

/** One coming session of an instructor. */
data class UpcomingInstructorSessions(
    val sessionID: String,
    val sessionName: String,
    val sessionDate: String,
    val startTime: String,
    val siteName: String?,
    val roomName: String?
)
