package com.solvilin.client.data.response

/** One session as the club server details it (Gson). */
data class SessionDetailInfo(
    val sessionID: String,
    val sessionName: String,
    val instructorID: String?,
    val instructor: String?,
    val sessionDate: String,
    val startTime: String,
    val endTime: String,
    val timezone: String,
    val roomName: String,
    val roomID: String,
    val sessionDescription: String,
    val sessionLocationType: String,
    val casualRate: Double,
    val bookingID: String,
    val waitlistID: String,
    val resourceNumber: Any?,
    val resourceMap: ResourceMap
)

/** The room's map: its image and the spots placed on it. */
data class ResourceMap(
    val resourceImage: String,
    val spots: ArrayList<Spot>
)
