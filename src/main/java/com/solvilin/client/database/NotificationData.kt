package com.solvilin.client.database

/**
 * A received push as the notifications list keeps it: its text, when it came
 * ("yyyy-MM-dd HH:mm:ss") and the dynamic link it carries ("" for none).
 */
data class NotificationData(
    val pushTitle: String,
    val pushText: String,
    val pushTime: String,
    val pushType: String
)
