package com.solvilin.client.data.response

/** The member's attendance figures. */
data class StatsInfo(
    val statsLifetime: Int,
    val statsLast30: Int,
    val statsWeekly: Int
)
