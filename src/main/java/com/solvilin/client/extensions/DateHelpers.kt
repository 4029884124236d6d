package com.solvilin.client.extensions

import java.util.Date

/** The call forms of DateExtensions' functions that callers use besides the ones defined there. */
fun convertDate(date: String, fromDateFormat: String, toDateFormat: String): String =
    date.convertDate(fromDateFormat, toDateFormat)

fun convertTime(time: String, fromTimeFormat: String, toTimeFormat: String): String =
    time.convertTime(fromTimeFormat, toTimeFormat)

fun convertCalendarTimeToAmFormat(time: String): String = time.convertCalendarTimeToAmFormat()

fun Date.getTimeAgoSinceNow(databaseDate: Date): String = getTimeAgoSinceNow(this, databaseDate)

/** [dateTime] in [format], read in [timeZone], rewritten in the same format in the device's zone. */
fun convertDateLocalTimeHome(dateTime: String, format: String, timeZone: String): String =
    dateTime.serverToLocal(format, format, timeZone)

/** The initials of a time zone's display name: "India Standard Time" gives "IST". */
fun String.getAcronyms(): String =
    split(" ").filter { it.isNotEmpty() }.joinToString("") { it.first().uppercase() }
