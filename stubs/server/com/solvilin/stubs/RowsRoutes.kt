/*
 * Stand-in for the club server's routes behind the home rows' screens: contactless check-in at a
 * scanned site, session ratings and the visit history, the packages on sale, and card payments
 * (a billing stand-in: it takes no payment and always answers unpaid). Also the body-scan
 * service's records by e-mail, under /evolt/. Data: stubs/data/club (visits, buypackages,
 * bookings, home, sites) and stubs/data/evolt/scans.json. A booking or session seeded with
 * "startsInMinutes" gets its date and times from the clock of its time zone at each load.
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.rows
import com.solvilin.stubs.StubServer.table
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object RowsRoutes {

    fun register() {
        StubServer.onReset += {
            listOf("club/bookings", "club/sessions").forEach { name -> rows(name).filter { it.has("startsInMinutes") }.forEach { timeBooking(it) } }
        }

        route("POST", "/checkin/contactless") { r ->
            val body = r.json
            val clientID = body.get("clientID").asString
            val site = rows("club/sites").firstOrNull { it.get("siteID").asString == body.get("siteID").asString }
            if (site == null) return@route fail(4000, "This code is not a check-in code of the club")
            val siteName = site.get("siteName").asString
            if (body.get("checkInType").asString == "sessionCheckin") {
                val booking = rows("club/bookings").firstOrNull {
                    it.get("clientID").asString == clientID && it.get("siteID") == site.get("siteID") &&
                        it.get("bookingStatus").asString == "booked" && checkInOpen(it)
                } ?: return@route fail(4000, "You have no session to check in to at $siteName now")
                booking.addProperty("bookingStatus", "checkedIn")
                visit(clientID, siteName, booking)
                ok(mapOf("message" to "Checked in to ${booking.get("sessionName").asString} at $siteName"))
            } else {
                val home = rows("club/home").firstOrNull { it.get("clientID").asString == clientID && it.get("siteID") == site.get("siteID") }
                val general = home?.getAsJsonArray("activePackages")?.any { it.asJsonObject.get("sessionType").asString.contains("General") } == true
                if (!general) return@route fail(4000, "Your membership does not include general check-in at $siteName")
                visit(clientID, siteName, null)
                ok(mapOf("message" to "Welcome to $siteName"))
            }
        }
        route("GET", "/visits/{clientId}") { r ->
            val visits = rows("club/visits").filter { it.get("clientID").asString == r.param("clientId") }
                .sortedByDescending { it.get("sessionDate").asString + it.get("startTime").asString }
            if (visits.isEmpty()) fail(4001, "You have no visits yet") else ok(visits)
        }
        route("POST", "/feedback") { r ->
            val body = r.json
            val clientID = body.get("clientID").asString
            val sessionID = body.get("sessionID").asString
            val rating = body.get("rating").asInt
            if (rating !in 1..5) return@route fail(4000, "A rating is 1 to 5 stars")
            val feedback = "$rating/5 ${body.get("feedback").asString}".trim()
            val visit = rows("club/visits").firstOrNull { it.get("clientID").asString == clientID && it.get("sessionID").asString == sessionID }
                ?: return@route fail(4000, "You did not attend this session")
            visit.addProperty("sessionFeedback", feedback)
            rows("club/home").filter { it.get("clientID").asString == clientID }.forEach { home ->
                val last = home.getAsJsonObject("lastAttendance")
                if (last?.get("sessionID")?.asString == sessionID) {
                    home.remove("lastAttendance")
                    home.addProperty("sessionFeedBackPending", false)
                }
            }
            ok("Thanks for rating ${visit.get("sessionName").asString}")
        }
        route("GET", "/packages") { r -> ok(rows("club/buypackages").filter { it.get("siteID").asString == r.param("siteId") }) }
        route("GET", "/packages/{packageId}") { r ->
            val pkg = rows("club/buypackages").firstOrNull { it.get("packageID").asString == r.param("packageId") && it.get("siteID").asString == r.param("siteId") }
            if (pkg == null) fail(4001, "This package is not on sale here") else ok(pkg)
        }
        route("POST", "/payments") { fail(4000, "Card payments are not taken here: nothing was paid") }
        route("GET", "/evolt/records") { r ->
            val scans = rows("evolt/scans").filter { it.get("email").asString.equals(r.param("email"), ignoreCase = true) }
                .sortedByDescending { it.get("utcCreated").asString }
            if (scans.isEmpty()) Answer(200, StubServer.gson.toJson(mapOf("type" to "error", "data" to emptyList<Any>())))
            else Answer(200, StubServer.gson.toJson(mapOf("type" to "success", "data" to scans)))
        }
    }

    private fun start(b: JsonObject) = LocalDateTime.parse(b.get("sessionDate").asString + "T" + b.get("startTime").asString)

    /** From two hours before the start to the end, on the clock of the booking's time zone. */
    private fun checkInOpen(b: JsonObject): Boolean {
        val now = LocalDateTime.now(ZoneId.of(b.get("timezone").asString))
        return now.isAfter(start(b).minusHours(2)) && now.isBefore(LocalDateTime.parse(b.get("sessionDate").asString + "T" + b.get("endTime").asString))
    }

    /** A check-in becomes a visit of the member's history. */
    private fun visit(clientID: String, siteName: String, booking: JsonObject?) {
        val now = LocalDateTime.now()
        table("club/visits").add(StubServer.gson.toJsonTree(mapOf(
            "clientID" to clientID, "sessionID" to (booking?.get("sessionID")?.asString ?: ""), "bookingID" to (booking?.get("bookingID")?.asString ?: ""),
            "siteID" to (booking?.get("siteID")?.asString ?: ""), "instructorID" to "", "roomID" to "",
            "sessionName" to (booking?.get("sessionName")?.asString ?: "General check-in"),
            "sessionDate" to (booking?.get("sessionDate")?.asString ?: now.toLocalDate().toString()),
            "startTime" to (booking?.get("startTime")?.asString ?: now.toLocalTime().withNano(0).toString()),
            "digitalSessionDate" to "", "digitalStartTime" to "", "siteName" to siteName,
            "instructorName" to (booking?.get("instructor")?.asString ?: ""), "roomName" to (booking?.get("roomName")?.asString ?: ""),
            "bookingStatus" to "checkedIn", "sessionFeedback" to ""
        )))
    }

    /** Starts the booking (or session) startsInMinutes from now, today; near midnight it is under way instead. */
    private fun timeBooking(b: JsonObject) {
        val now = LocalDateTime.now(ZoneId.of(b.get("timezone").asString)).withSecond(0).withNano(0)
        var start = now.plusMinutes(b.get("startsInMinutes").asLong)
        if (start.toLocalDate() != now.toLocalDate()) start = now.minusMinutes(5)
        var end = start.plusMinutes(45)
        if (end.toLocalDate() != start.toLocalDate()) end = LocalDateTime.of(start.toLocalDate(), LocalTime.of(23, 59))
        val time = DateTimeFormatter.ofPattern("HH:mm:ss")
        b.addProperty("sessionDate", start.toLocalDate().toString())
        b.addProperty("startTime", start.format(time))
        b.addProperty("endTime", end.format(time))
    }
}
