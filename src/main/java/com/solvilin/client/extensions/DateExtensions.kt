/*
 * Builds, parses, reformats and compares date and time strings, using ThreeTenBP for values based
 * on the current moment and SimpleDateFormat for pattern-to-pattern conversion. Every helper
 * creates its own formatter with Locale.US, so calls share no formatter state. The String
 * conversion extensions catch ParseException and return an empty string, while the plain parsers
 * let it propagate to the caller. The zone-aware helpers parse in one time zone and then format or
 * compare in another, so one instant can read differently depending on the zone.
 */
package com.solvilin.client.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields

/**
 * Formats the current local date-time, in the device's default zone, with the pattern held by
 * DateFormat.DateFormat2.
 */
fun currentDate(): String {
    val currentDateTime = LocalDateTime.now()
    return DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value).format(currentDateTime)
}

fun getNextSixMonthsDate(): String {
    // Month arithmetic clamps to the last valid day, so the 31st of a month plus six months lands
    // on the last day of a shorter month.
    val date = LocalDateTime.now().plus(6, ChronoUnit.MONTHS)
    return DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value).format(date)
}

fun tomorrowDate(): String {
    // A LocalDate carries no time fields, so formatting it throws if the DateFormat2 pattern asks
    // for hours or minutes.
    val currentDateTime = LocalDate.now().plus(1, ChronoUnit.DAYS)
    return DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value).format(currentDateTime)
}

fun getPreviousDateFromADate(dateString: String): String {

    var cal = Calendar.getInstance()
    var dateFormat = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)

    // Parsing throws ParseException when the input does not match the pattern, and Calendar.add
    // rolls across months, so the 1st of a month steps back to the last day of the previous one.
    cal.time = dateFormat.parse(dateString)
    cal.add(Calendar.DATE, -1)

    return dateFormat.format(cal.time)
}

/**
 * Formatting and then parsing back drops every field the pattern lacks; with a date-only pattern
 * the result is midnight today in the default zone.
 */
fun getCurrentDate(format: String): Date? {
    val currentDate = Calendar.getInstance().time
    val dateFormat = SimpleDateFormat(format, Locale.US)
    val date = dateFormat.format(currentDate)
    return dateFormat.parse(date)
}

fun getNextDateFromADate(dateString: String): String {

    var cal = Calendar.getInstance()
    var dateFormat = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)

    cal.time = dateFormat.parse(dateString)
    // Calendar.add carries the overflow, so the last day of the year becomes the first day of the
    // next year.
    cal.add(Calendar.DATE, 1)

    return dateFormat.format(cal.time)
}


fun getPreviousDate(days:Long):String{
    val currentTimeStamp = LocalDateTime.now()
    // LocalDateTime.toString is ISO "date T time", so cutting at "T" keeps only the yyyy-MM-dd
    // part; days = 0 gives today, and a negative value gives a later date.
    return currentTimeStamp.minusDays(days).toString().substringBefore("T")
}

fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    // The first weekday depends on the default locale; for Locale.US it is Sunday.
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val daysOfWeek = DayOfWeek.values()
    // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
    // Only necessary if firstDayOfWeek != DayOfWeek.MONDAY which has ordinal 0.
    if (firstDayOfWeek != DayOfWeek.MONDAY) {
        // With Sunday (ordinal 6) first, rhs is [SUNDAY] and lhs is MONDAY..SATURDAY, giving a
        // week that starts on Sunday.
        val rhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
        val lhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
        return rhs + lhs
    }
    return daysOfWeek
}

//Takes a time string in TimeFormat1 and returns date
fun getTime(dateString: String?): Date {
    return SimpleDateFormat(DateFormat.TimeFormat1.value, Locale.US).parse(dateString)
}

//Generic function which takes a string and its format returns date
fun getDate(dateString: String?, format: String): Date {
    return SimpleDateFormat(format, Locale.US).parse(dateString)
}

//Convert a calender date from one format to another
fun String.convertDate(fromDateFormat: String, toDateFormat: String): String {
    val server = SimpleDateFormat(fromDateFormat, Locale.US)
    val local = SimpleDateFormat(toDateFormat, Locale.US)
    return try {
        // A ParseException prints its stack trace and yields "", so callers must treat an empty
        // result as a failed conversion.
        local.format(server.parse(this))
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

fun String.convertTime(fromTimeFormat: String, toTimeFormat: String): String {
    val server = SimpleDateFormat(fromTimeFormat, Locale.US)
    val local = SimpleDateFormat(toTimeFormat, Locale.US)
    return try {
        // Lowercasing turns a meridiem marker such as "PM" into "pm".
        local.format(server.parse(this)).lowercase()
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

// Convert a HH:mm:ss time to the h:mm a format,
//with Meridiem indicator(AM or PM)
fun String.convertCalendarTimeToAmFormat(): String {
    val parser = SimpleDateFormat("HH:mm:ss", Locale.US)
    return try {
        val date = parser.parse(this);
        // The same formatter is reused for output once parsing is done; "14:05:00" becomes "2:05
        // PM".
        parser.applyPattern("h:mm a")
        parser.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

// Calculate the difference between two dates in days between start date and end date
fun dateDifferenceInDays(startdate: String, enddate: String): Long {
    // LocalDate.parse expects ISO yyyy-MM-dd and throws DateTimeParseException on anything else;
    // the count goes negative when enddate comes first, and the 1st to the 10th gives 9.
    val startDate: LocalDate = LocalDate.parse(startdate)
    val endDate: LocalDate = LocalDate.parse(enddate)
    return ChronoUnit.DAYS.between(startDate, endDate)
}

fun calculateStartTimeDiffLiveSession(eventStartTime: String, siteDetailTimezone: String): Long {
    // Seconds until the event starts, measured in the site's time zone
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    // The event string is read as wall-clock time in the site's zone, not the device's zone.
    simpleDateFormat.timeZone = TimeZone.getTimeZone(siteDetailTimezone)
    val eventStartTimeDate = simpleDateFormat.parse(eventStartTime)

    val currentDate = Date()
    // Formatting now and parsing it back truncates the milliseconds, so the difference comes out
    // in whole seconds.
    val currentDateString = simpleDateFormat.format(currentDate)
    val currentDateStringDate = simpleDateFormat.parse(currentDateString)

    var differenceInSeconds: Long = 0
    // An event that has started, or starts at this exact second, yields 0.
    if (currentDateStringDate.before(eventStartTimeDate)) {
        val difference: Long = eventStartTimeDate.time - currentDateStringDate.time
        differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(difference)
    }
    return differenceInSeconds
}

fun calculateStartTimeDiff(eventStartTime: String, siteDetailTimezone: String): Long {

    // Minutes until the event starts, measured in the site's time zone
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US)
    simpleDateFormat.timeZone = TimeZone.getTimeZone(siteDetailTimezone)
    val eventStartTimeDate = simpleDateFormat.parse(eventStartTime)

    val currentDate = Date()
    // The pattern has no seconds, so this round trip truncates now to the minute; with an event at
    // 10:30 AM and now at 10:12:45, now becomes 10:12 and the result is 18.
    val currentDateString = simpleDateFormat.format(currentDate)
    val currentDateStringDate = simpleDateFormat.parse(currentDateString)

    var differenceInTime : Long= 0
    if(currentDateStringDate.before(eventStartTimeDate))
    {
        val difference: Long = eventStartTimeDate.time - currentDateStringDate.time
        val minutes: Long = 60 * 1000
        // Integer division drops any partial minute.
        val min = difference/minutes
        val secs = difference % minutes
        differenceInTime = min
    }
    return differenceInTime
}

fun getTimeAgoSinceNow(currentDate: Date, databaseDate: Date): String {

    val databaseDate = databaseDate

    var currentDate = currentDate
    // A databaseDate later than currentDate makes diff negative, so every unit is at most zero and
    // the result is "a moment ago".
    val diff = currentDate.time - databaseDate.time
    val secondsPerMinute: Long = 60
    val msPerMinute = secondsPerMinute * 1000
    val msPerHour = secondsPerMinute * msPerMinute
    val msPerDay: Long = 24 * msPerHour
    // A month is counted as a flat 30 days: 45 days gives "1 mon", while 29 days and 3 hours gives
    // "29 d".
    val msPerMonth: Long = 30 * msPerDay
    val diffMonth = diff / msPerMonth
    val diffDays = diff % msPerMonth / msPerDay
    val diffHours = diff % msPerDay / msPerHour
    val diffMinutes = diff % msPerHour / msPerMinute
    val diffSeconds = diff % msPerMinute / 1000
    val diffMs = diff % 1000
    // Units are checked from largest to smallest, and only the largest nonzero unit is shown.
    if (diffMonth.toInt() > 0)
        return "$diffMonth mon";
    if (diffDays.toInt() > 0) {
        return "$diffDays d"
    }
    return if (diffHours.toInt() > 0) {
        "$diffHours h"
    } else if (diffMinutes.toInt() > 0) {
        "$diffMinutes m"
    } else if (diffSeconds.toInt() > 0) {
        "$diffSeconds s"
    } else {
        "a moment ago"
    }
}

fun String.serverToLocal(fromFormat: String, toFormat: String, timeZone: String): String {
    val server: SimpleDateFormat = SimpleDateFormat(fromFormat, Locale.US)
    server.timeZone = TimeZone.getTimeZone(timeZone)
    return try {
        val date = server.parse(this);
        server.applyPattern(toFormat)
        server.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
        server.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Performs the same zone conversion as serverToLocal, and also returns "" on a ParseException.
 */
fun String.convertEndTimeByCurrentTimeZone(fromFormat: String, toFormat: String, timeZone: String): String {
    val server = SimpleDateFormat(fromFormat, Locale.US)
    server.timeZone = TimeZone.getTimeZone(timeZone)
    return try {
        val date = server.parse(this);
        server.applyPattern(toFormat )
        server.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
        server.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

fun isDateValid(typeDate: String, format: String): Boolean {
    // Only "MM/dd/yyyy" and "dd/MM/yyyy" are handled; any other format returns false.
    if(format == "MM/dd/yyyy"){
        val dates = typeDate.split("/")
        if(dates.size==3) {
            val month = dates[0]
            val date = dates[1]
            val year = dates[2]

            var ithMonth = 1
            // The month must be exactly "01"–"09" or "10"–"12", and the day "01"–"09" or
            // "10"–"31", so a single digit such as "1" is rejected; the year part is never
            // examined.
            while (ithMonth <= 12) {
                if (ithMonth in 1..9) {
                    if ("0$ithMonth" == month) {
                        var jthDate = 1
                        while (jthDate <= 31) {
                            if (jthDate in 1..9) {
                                if ("0$jthDate" == date) {
                                    return true
                                }
                            } else if (jthDate.toString() == date) {
                                return true
                            }
                            jthDate +=1
                        }
                    }
                }
                else if (ithMonth.toString() == month) {
                    var jthDate = 1
                    while (jthDate <= 31) {
                        if (jthDate in 1..9) {
                            if ("0$jthDate" == date) {
                                return true
                            }
                        } else if (jthDate.toString() == date) {
                            return true
                        }
                        jthDate +=1
                    }
                }
                ithMonth +=1
            }
            // Reached when the month matched none of the twelve values or the day matched no value
            // from 1 to 31.
            return false
        }
    }
    else if(format == "dd/MM/yyyy") {
        val dates = typeDate.split("/")
        if(dates.size==3) {
            // Same rule as the MM/dd branch, with the day and month positions swapped.
            val date = dates[0]
            val month = dates[1]
            val year = dates[2]

            var ithMonth = 1
            while (ithMonth <= 12) {
                if (ithMonth in 1..9) {
                    if ("0$ithMonth" == month) {
                        var jthDate = 1
                        while (jthDate <= 31) {
                            if (jthDate in 1..9) {
                                if ("0$jthDate" == date) {
                                    return true
                                }
                            } else if (jthDate.toString() == date) {
                                return true
                            }
                            jthDate += 1
                        }
                    }
                } else if (ithMonth.toString() == month) {
                    var jthDate = 1
                    while (jthDate <= 31) {
                        if (jthDate in 1..9) {
                            if ("0$jthDate" == date) {
                                return true
                            }
                        } else if (jthDate.toString() == date) {
                            return true
                        }
                        jthDate += 1
                    }
                }
                ithMonth += 1
            }
        }
    }
    // Returned for an unsupported format, a value that does not split into three parts, or an
    // unmatched dd/MM value.
    return false
}
