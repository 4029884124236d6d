package com.solvilin.client.extensions

/**
 * Date and time patterns (SimpleDateFormat / DateTimeFormatter) of the server's values and of the
 * screens' texts.
 */
enum class DateFormat(val value: String) {
    DateFormat2("yyyy-MM-dd"),
    DateFormat4("dd MMM yyyy"),
    DateFormat5("MMM dd, yyyy"),
    DateFormat11("EEEE, MMM dd"),
    DateFormat13("yyyy-MM-dd HH:mm:ss"),
    DateFormat19("EEE, MMM dd"),
    DateFormat22("dd MMM yyyy"),
    TimeFormat1("HH:mm:ss"),
    TimeFormat2("h:mm a"),
    TimeFormat3("h:mm a"),
    CalendarDateFormat("yyyy-MM-dd hh:mm a"),
    CalendarDateFormat2("yyyy-MM-dd HH:mm:ss")
}
