/*
 * Stand-in for the club server's home routes: a member's home summary at a site (its next booking
 * taken from the member's bookings), the last attended session waiting for a rating, the stats,
 * the member's bookings, and check-in. Data: stubs/data/club/home.json (one summary per member and
 * site), stubs/data/club/bookings.json and the signed agreements in stubs/data/club/agreements.json.
 */
package com.solvilin.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.rows
import com.solvilin.stubs.StubServer.str
import com.solvilin.stubs.StubServer.table
import java.text.SimpleDateFormat
import java.util.Locale

object HomeRoutes {

    fun register() {
        route("GET", "/home/{clientId}") { r ->
            val home = home(r.param("clientId"), r.param("siteId"))
            if (home == null) fail(4001, "No home data for this site") else ok(summary(home))
        }
        route("GET", "/home/{clientId}/lastAttendance") { r ->
            val last = home(r.param("clientId"), r.param("siteId"))?.getAsJsonObject("lastAttendance")
            if (last == null) fail(4001, "No session to rate") else ok(last)
        }
        route("GET", "/stats/{clientId}") { r ->
            val member = AccountRoutes.member("clientID", r.param("clientId"))
            val home = member?.let { home(r.param("clientId"), it.get("recentSiteID").asString) }
            if (home == null) fail(4001, "No stats")
            else ok(JsonObject().also { s -> listOf("statsLifetime", "statsLast30", "statsWeekly").forEach { s.add(it, home.get(it)) } })
        }
        route("GET", "/bookings/{clientId}") { r ->
            val list = bookings(r.param("clientId"), null).map { myBooking(it) }
            if (list.isEmpty()) fail(4001, "You have no bookings") else ok(list)
        }
        route("POST", "/checkin") { r ->
            val booking = table("club/bookings").map { it.asJsonObject }.firstOrNull {
                it.get("bookingID").asString == r.json.get("bookingId").asString && it.get("clientID").asString == r.json.get("clientId").asString
            }
            if (booking == null) {
                fail(4000, "Booking not found")
            } else {
                booking.addProperty("bookingStatus", "checkedIn")
                ok(mapOf("message" to "Checked in to ${booking.get("sessionName").asString}"))
            }
        }
    }

    private fun home(clientId: String, siteId: String): JsonObject? =
        table("club/home").map { it.asJsonObject }.firstOrNull { it.get("clientID").asString == clientId && it.get("siteID").asString == siteId }

    /** The member's bookings (at one site when siteId is given), earliest first. */
    private fun bookings(clientId: String, siteId: String?): List<JsonObject> =
        table("club/bookings").map { it.asJsonObject }
            .filter { it.get("clientID").asString == clientId && (siteId == null || it.get("siteID").asString == siteId) }
            .sortedBy { it.get("sessionDate").asString + it.get("startTime").asString }

    /** The summary with its next booking: the member's first booking at the site, if any. */
    private fun summary(home: JsonObject): JsonObject {
        val summary = home.deepCopy()
        summary.remove("lastAttendance")
        // An agreement stays pending until its package's agreement has a signature.
        val signed = rows("club/agreements").filter { it.str("signatureID").isNotEmpty() }.map { it.str("packageSubscriptionID") }
        summary.add("pendingAgreement", JsonArray().also { p -> home.getAsJsonArray("pendingAgreement").filter { it.asJsonObject.str("packageSubscriptionID") !in signed }.forEach(p::add) })
        val next = bookings(home.get("clientID").asString, home.get("siteID").asString).firstOrNull { it.get("bookingStatus").asString != "cancelled" }
        val nextBooking = JsonArray()
        next?.let { b ->
            nextBooking.add(b.deepCopy().also {
                it.addProperty("startTime", amPm(b.str("startTime")))
                it.addProperty("endTime", amPm(b.str("endTime")))
                it.addProperty("instructorName", b.str("instructor"))
            })
        }
        summary.add("nextBooking", nextBooking)
        summary.addProperty("sessions", if (next == null) "noBookings" else "upcoming")
        return summary
    }

    /** A booking as the schedule lists it: times as HH:mm:ss, its date and 24-hour time as shown. */
    private fun myBooking(b: JsonObject): JsonObject = b.deepCopy().also {
        it.addProperty("startTime", hms(b.str("startTime")))
        it.addProperty("endTime", hms(b.str("endTime")))
        it.addProperty("digitalSessionDate", b.str("sessionDate"))
        it.addProperty("digitalSessionTime", b.str("startTime").take(5))
    }

    private fun hms(time: String): String = if (time.length == 5) "$time:00" else time

    /** A stored time (HH:mm or HH:mm:ss) as the home shows it, e.g. 06:30 PM. */
    private fun amPm(time: String): String =
        SimpleDateFormat("hh:mm a", Locale.US).format(SimpleDateFormat("HH:mm", Locale.US).parse(time.take(5))!!)
}
