/*
 * Reads, adds and removes device calendar events for sessions through the calendar content
 * provider. Each of the four entry points builds a "date time" text from the session's date and
 * times and turns it into epoch milliseconds with getCalenderDate. It then matches or writes rows
 * by title and exact start and end millis. Every provider call is preceded by a READ_CALENDAR or
 * WRITE_CALENDAR check that returns early, or returns false for the lookup, when the permission or
 * the application context is missing. Inserts take their target calendar from getCalendarId, and
 * the functions that touch the provider catch and print exceptions instead of throwing.
 */
package com.solvilin.client.helpers

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events

import androidx.core.content.ContextCompat

import com.solvilin.client.OFSApplication
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.database.CalEvent
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertCalendarTimeToAmFormat
import com.solvilin.client.extensions.convertDateLocalTimeHome

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Deletes every calendar event in the next 63 days whose title equals item.eventTitle and whose
 * stored start and end millis equal the item's converted session times. The loop keeps going after
 * a match, so duplicates are all deleted. Nothing is deleted when the item's date, start, end or
 * timezone is empty.
 */
fun removeAllEvents(item: CalEvent) {

    try {
        val contentResolver: ContentResolver? = OFSApplication.context?.contentResolver
        val today = Calendar.getInstance().time
        // Upper bound of the search window is now plus 63 calendar days. With now at
        // 1_700_000_000_000 ms the bound is about 1_705_443_200_000 (63 × 86_400_000 added), an
        // hour off if a DST change falls inside.
        val aMonthAndEightDaysFromNow = Calendar.getInstance().apply {
            time = today
            add(Calendar.DAY_OF_MONTH, 63)
        }.time
        val projection: Array<String> = arrayOf(
            Events._ID,Events.TITLE,
            Events.DTSTART,Events.DTEND)
        // Only events lying wholly inside the window qualify, so one that began before now or ends
        // after the bound is never returned or deleted. The millis are written straight into the
        // SQL text, with no selection arguments.
        val audioClause: String =
            "(( ${Events.DTSTART} >= ${today.time} ) AND " +
                    "( ${Events.DTEND} <= ${aMonthAndEightDaysFromNow.time} ))"

        // With a null context the let yields null, which is not PERMISSION_GRANTED, so the
        // function returns without querying. The same holds for each permission check below.
        if (OFSApplication.context?.let { it ->
            ContextCompat.checkSelfPermission(it,
                Manifest.permission.READ_CALENDAR) } !=
            PackageManager.PERMISSION_GRANTED) {
            return
        }

        contentResolver?.query(
            Events.CONTENT_URI, projection, audioClause, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // These item checks do not depend on the row, so for an item with an empty
                        // field the loop reads every row and deletes none.
                        if (item.sessionDate.isNotEmpty() && item.startTime.isNotEmpty() && item.endTime.isNotEmpty()){
                            val sessionStartTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.startTime)}"
                            val sessionEndTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.endTime)}"
                            if (item.timezone.isNotEmpty()) {
                                val startCalendarDate: Date? = getCalenderDate(sessionStartTime, item.timezone)
                                val endCalendarDate: Date? = getCalenderDate(sessionEndTime, item.timezone)
                                // Column indexes 0 to 3 follow the projection order: _ID, TITLE,
                                // DTSTART, DTEND. Rows with a null title, start or end are
                                // skipped.
                                if (startCalendarDate != null && endCalendarDate != null &&
                                    cursor.getString(1) != null &&
                                    cursor.getString(2) != null &&
                                    cursor.getString(3) != null
                                ) {
                                    val eventTitle: String = cursor.getString(1)
                                    val eventStartTime: String = cursor.getString(2)
                                    val eventEndTime: String = cursor.getString(3)
                                    // The title match is case-sensitive. The times match only when
                                    // DTSTART read as text equals the Date's millis in decimal,
                                    // e.g. "1700000000000", so a one-millisecond difference fails.
                                    if (eventTitle == item.eventTitle &&
                                        eventStartTime == startCalendarDate.time.toString() &&
                                        eventEndTime == endCalendarDate.time.toString()
                                    ) {

                                        val eventId = cursor.getString(0)

                                        LogEx.d("Remove Event - Id", eventId)
                                        // The row is removed by appending its _ID to
                                        // Events.CONTENT_URI. If toLong() throws on a non-numeric
                                        // id, the outer catch absorbs it and the whole scan ends
                                        // there.
                                        val deleteUri: Uri =
                                            ContentUris.withAppendedId(Events.CONTENT_URI, eventId.toLong())
                                        val rows = contentResolver.delete(deleteUri, null, null)
                                        LogEx.d("Remove Rows", rows.toString())

                                    }
                                }
                            }
                        }
                    } while (cursor.moveToNext())
                }

            }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Hands dateString, the CalendarDateFormat pattern and format to convertDateLocalTimeHome, then
 * parses the returned text with that same pattern in Locale.US. Every caller passes the session
 * timezone as format. Text that does not fit the pattern makes parse throw ParseException, which
 * each caller's catch block turns into an early exit.
 */
fun getCalenderDate(dateString: String, format: String): Date? {
    val inputSdf = SimpleDateFormat(DateFormat.CalendarDateFormat.value, Locale.US)
    return inputSdf.parse(convertDateLocalTimeHome(dateString,
        DateFormat.CalendarDateFormat.value, format))
}

/**
 * Inserts one calendar event for a session detail, titled with sessionName and timed by the
 * converted start and end. Its description holds optional "Room:" and "Description:" lines, each
 * ending in a newline, and is empty text when both fields are empty. It does not look for an
 * existing copy; checkEventInCalendar does that lookup separately.
 */
fun addSessionDetailEvents(item: SessionDetailInfo) {
    try {
        val sessionStartTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.startTime)}"
        val sessionEndTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.endTime)}"
        val title: String? = item.sessionName
        val description = StringBuilder()
        val startCalendarDate: Date? = getCalenderDate(sessionStartTime, item.timezone)
        val endCalendarDate: Date? = getCalenderDate(sessionEndTime, item.timezone)
        // These elvis returns leave the function with nothing inserted when either time cannot be
        // converted.
        val startDate: Long = startCalendarDate?.time ?: return
        val endDate: Long = endCalendarDate?.time ?: return
        val cr: ContentResolver? = OFSApplication.context?.contentResolver
        val values = ContentValues()
        values.put(Events.DTSTART, startDate)
        values.put(Events.DTEND, endDate)
        values.put(Events.TITLE, title)
        if (item.roomName.isNotEmpty()){
            description.append("Room: " + item.roomName + '\n')
        }
        if (item.sessionDescription.isNotEmpty()){
            description.append("Description: " + item.sessionDescription + '\n')
        }
        values.put(Events.DESCRIPTION, description.toString())
        // getCalendarId runs here, before the WRITE_CALENDAR check, so its READ_CALENDAR query
        // happens even when the insert is then skipped.
        values.put(Events.CALENDAR_ID, getCalendarId())
        // The event timezone is the same string that was used to convert the start and end times.
        values.put(Events.EVENT_TIMEZONE, item.timezone)

        if (OFSApplication.context?.let { it ->
            ContextCompat.checkSelfPermission(it,
                Manifest.permission.WRITE_CALENDAR) } !=
            PackageManager.PERMISSION_GRANTED) {
            return
        } else {
            val uri = cr?.insert(Events.CONTENT_URI, values)

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Reports whether the calendar already holds this session. It queries events lying within the
 * session's own start and end, then looks for a row whose title matches sessionName ignoring case
 * and whose start and end millis equal the converted times. A null sessionName never matches,
 * since a null receiver equals only another null. Missing permission, a failed conversion or any
 * exception give false.
 */
fun checkEventInCalendar(item: SessionDetailInfo): Boolean {
    try {
        val cr: ContentResolver? = OFSApplication.context?.contentResolver
        val title: String? = item.sessionName
        val sessionStartTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.startTime)}"
        val sessionEndTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.endTime)}"
        val startCalendarDate: Date = getCalenderDate(sessionStartTime, item.timezone) ?: return false
        val endCalendarDate: Date = getCalenderDate(sessionEndTime, item.timezone) ?: return false

        val projection: Array<String> = arrayOf(Events._ID,Events.TITLE,
            Events.DTSTART,Events.DTEND)
        // The window is the session itself: a 09:00–10:00 session returns only events wholly
        // inside that hour, and a row shifted by one millisecond is either excluded or fails the
        // comparison.
        val audioClause: String =
            "(( ${Events.DTSTART} >= ${startCalendarDate.time} ) AND " +
                    "( ${Events.DTEND} <= ${endCalendarDate.time} ))"
        if (OFSApplication.context?.let { it ->
            ContextCompat.checkSelfPermission(it,
                Manifest.permission.READ_CALENDAR) } !=
            PackageManager.PERMISSION_GRANTED) {
            return false
        } else {
            cr?.query(
                Events.CONTENT_URI, projection, audioClause, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            if (cursor.getString(1) != null && cursor.getString(2) != null
                                && cursor.getString(3) != null) {
                                val eventTitle: String = cursor.getString(1)
                                val eventStartTime: String = cursor.getString(2)
                                val eventEndTime: String = cursor.getString(3)

                                if (title.equals(eventTitle,true) &&
                                    eventStartTime.equals(startCalendarDate.time.toString(),true)
                                    && eventEndTime.equals(endCalendarDate.time.toString(),true)){
                                    // Returning from inside the inline use block leaves the
                                    // function at once and still closes the cursor.
                                    return true
                                }
                            }
                        } while (cursor.moveToNext())
                    }
                }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return false
}

/**
 * Inserts a calendar event for a booking in the same way as addSessionDetailEvents, adding a new
 * row on each call rather than changing an existing one. The description may hold "Room:",
 * "Instructor:" and "Zoom:" lines. A non-empty address becomes EVENT_LOCATION; otherwise the
 * location is left out of the values.
 */
fun updateDashboardEvents(item: MyBookingInfo) {
    try {

        val sessionStartTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.startTime)}"
        val sessionEndTime = "${item.sessionDate} ${convertCalendarTimeToAmFormat(item.endTime)}"
        val title = item.sessionName
        LogEx.d("Event Update Event", title)
        val description = StringBuilder()
        val startCalendarDate: Date? = getCalenderDate(sessionStartTime, item.timezone)
        val endCalendarDate: Date? = getCalenderDate(sessionEndTime, item.timezone)
        val startDate: Long = startCalendarDate?.time ?: return
        val endDate: Long = endCalendarDate?.time ?: return
        val cr: ContentResolver? = OFSApplication.context?.contentResolver
        val values = ContentValues()
        values.put(Events.TITLE, title)
        values.put(Events.DTSTART, startDate)
        values.put(Events.DTEND, endDate)

            if (item.roomName.isNotEmpty()){
                description.append("Room: " + item.roomName + '\n')
            }
            if (item.instructor.isNotEmpty()){
                description.append("Instructor: " + item.instructor + '\n')
            }
            if (item.zoomJoinURL.isNotEmpty()){
                // The join link is written as given, without URL parsing.
                description.append("Zoom: " + item.zoomJoinURL + '\n')
            }
        values.put(Events.DESCRIPTION, description.toString())
        values.put(Events.CALENDAR_ID, getCalendarId())
        values.put(Events.EVENT_TIMEZONE, item.timezone)
        if (item.address.isNotEmpty()){
            values.put(Events.EVENT_LOCATION, item.address)
        }

        // As in addSessionDetailEvents, the values, including the calendar id, are built before
        // this permission check.
        if (OFSApplication.context?.let { it ->
            ContextCompat.checkSelfPermission(it,
                Manifest.permission.WRITE_CALENDAR) } !=
            PackageManager.PERMISSION_GRANTED) {
            return
        } else {
            val uri = cr?.insert(Events.CONTENT_URI, values)


        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Falls back to calendar id 3 when no visible primary calendar can be read.
private fun getCalendarId(): Long {
    var calId: Long = 3
    try {
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = OFSApplication.context?.contentResolver
        val uri: Uri = Calendars.CONTENT_URI
        if (OFSApplication.context?.let { it ->
            ContextCompat.checkSelfPermission(it,
                Manifest.permission.READ_CALENDAR) } !=
            PackageManager.PERMISSION_GRANTED) {
            return calId
        } else {
            // Asks for all columns of calendars that are both visible and primary. Only the first
            // returned row is used, so when there are several such calendars the provider's order
            // decides.
            cursor = contentResolver?.query(uri, null, "visible = 1 AND isPrimary = 1",
                null, null)
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex finds _ID among the full column set that a null projection
                // returns.
                calId = cursor.getLong(cursor.getColumnIndex(Calendars._ID))
            }
            cursor?.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return calId
    }
    return calId
}
