package com.solvilin.client.data.response

/** The club's look and sign-up setting; colours are "#RRGGBB". */
data class SettingsInfo(
    val signupAllowed: Boolean,
    val backgroundColor: String?,
    val primaryColor: String?,
    val primaryTextColor: String?,
    val secondaryColor: String?,
    val secondaryTextColor: String?
)
