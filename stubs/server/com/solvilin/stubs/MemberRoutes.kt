/*
 * Stand-in for the club server's member routes: instructor profiles, the referral offer, a
 * session's detail with its spot map, booking a spot (free, join-pay-later, credits, invites,
 * wait-lists; a booking is stored as the home routes list it) and moving it, private session types, gift-card types, help and the member's
 * packages, from stubs/data/club (instructors, sessions, bookings, referral, privatetypes,
 * giftcards, faq, mypackages).
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.rows
import com.solvilin.stubs.StubServer.table

object MemberRoutes {

    fun register() {
        route("GET", "/instructors/{instructorId}") { r ->
            val instructor = rows("club/instructors").firstOrNull { it.get("instructorID").asString == r.param("instructorId") }
            if (instructor == null) fail(4001, "Instructor not found") else ok(profile(instructor, r.param("clientId")))
        }
        route("GET", "/referral") { r ->
            val offer = rows("club/referral").firstOrNull { it.get("siteID").asString == r.param("siteId") }
            if (offer == null) fail(4001, "This site has no referral offer")
            else ok(mapOf("receivingCredit" to offer.get("receivingCredit").asString, "referralCredit" to offer.get("referralCredit").asString))
        }
        route("GET", "/sessions/{sessionId}") { r ->
            val session = session(r.param("sessionId"))
            if (session == null) fail(4001, "Session not found") else ok(sessionDetail(session, r.param("clientId")))
        }
        route("POST", "/sessions/book") { r -> book(r.json) }
        route("POST", "/waitlist/confirm") { r ->
            val body = r.json
            val entry = bookings().firstOrNull {
                it.get("bookingID").asString == body.get("waitlistID").asString && it.get("clientID").asString == body.get("clientID").asString &&
                    it.get("bookingStatus").asString == "waitlist"
            }
            if (entry == null) fail(4000, "No wait-list place to confirm")
            else take(entry, session(entry.get("sessionID").asString)!!, body, body.get("packageSubscriptionID").asString)
        }
        route("POST", "/bookings/spot") { r ->
            val body = r.json
            val booking = bookings().firstOrNull {
                it.get("bookingID").asString == body.get("bookingID").asString && it.get("clientID").asString == body.get("clientID").asString
            }
            val session = booking?.let { session(it.get("sessionID").asString) }
            val spot = session?.let { spot(it, body.get("spotID").asString) }
            when {
                booking == null || session == null -> fail(4000, "Booking not found")
                spot == null -> fail(4000, "No such spot in this room")
                status(session, spot, booking.get("bookingID").asString) != "Available" -> fail(4000, "Spot ${spot.get("spotLabel").asString} is taken")
                else -> {
                    booking.addProperty("spotID", spot.get("spotID").asString)
                    booking.addProperty("spotName", spot.get("spotLabel").asString)
                    ok("Spot ${spot.get("spotLabel").asString} is yours")
                }
            }
        }
        route("GET", "/privates/types") { r -> ok(rows("club/privatetypes").filter { it.get("siteID").asString == r.param("siteId") }) }
        route("GET", "/giftcards") { r -> ok(rows("club/giftcards").filter { it.get("siteID").asString == r.param("siteId") }) }
        route("GET", "/faq") { r -> ok(rows("club/faq").filter { it.get("siteID").asString == r.param("siteId") }) }
        route("GET", "/mypackages") { r -> ok(packages(r.param("clientId"))) }
        route("GET", "/mypackages/{packageSubscriptionId}") { r ->
            val pkg = packages(r.param("clientId")).firstOrNull { it.get("packageSubscriptionID").asString == r.param("packageSubscriptionId") }
            if (pkg == null) fail(4001, "Package not found") else ok(pkg)
        }
    }

    private fun bookings() = rows("club/bookings")
    private fun session(id: String) = rows("club/sessions").firstOrNull { it.get("sessionID").asString == id }
    private fun spots(session: JsonObject) = session.getAsJsonObject("resourceMap").getAsJsonArray("spots").map { it.asJsonObject }
    private fun spot(session: JsonObject, spotID: String) = spots(session).firstOrNull { it.get("spotID").asString == spotID }
    private fun packages(clientID: String) = rows("club/mypackages").filter { it.get("clientID").asString == clientID }

    /** Unavailable when the room closed it, Enrolled when a booking other than [ownBookingID] holds it. */
    private fun status(session: JsonObject, spot: JsonObject, ownBookingID: String = ""): String = when {
        spot.get("closed")?.asBoolean == true -> "Unavailable"
        bookings().any {
            it.get("sessionID").asString == session.get("sessionID").asString && it.get("spotID").asString == spot.get("spotID").asString &&
                it.get("bookingStatus").asString == "booked" && it.get("bookingID").asString != ownBookingID
        } -> "Enrolled"
        else -> "Available"
    }

    /** The profile, with whether [clientID] follows the instructor and their sessions from the site's today on. */
    private fun profile(instructor: JsonObject, clientID: String): JsonObject {
        val sites = rows("club/sites")
        val sessions = rows("club/sessions").filter { s ->
            val today = sites.firstOrNull { it.get("siteID").asString == s.get("siteID").asString }?.get("currentTime")?.asString ?: ""
            s.get("instructorID") == instructor.get("instructorID") && s.get("sessionDate").asString >= today.take(10)
        }.sortedBy { it.get("sessionDate").asString + it.get("startTime").asString }
        return instructor.deepCopy().apply {
            remove("followers")
            addProperty("favourite", instructor.getAsJsonArray("followers").any { it.asString == clientID })
            add("upcomingSession", StubServer.gson.toJsonTree(sessions.map { s ->
                mapOf(
                    "sessionID" to s.get("sessionID").asString, "sessionName" to s.get("sessionName").asString,
                    "sessionDate" to s.get("sessionDate").asString, "startTime" to s.get("startTime").asString,
                    "siteName" to sites.firstOrNull { it.get("siteID").asString == s.get("siteID").asString }?.get("siteName")?.asString,
                    "roomName" to s.get("roomName").asString
                )
            }))
        }
    }

    /** The session as [clientID] sees it: their booking and spot, and each spot's status now. */
    private fun sessionDetail(session: JsonObject, clientID: String): JsonObject {
        val own = bookings().firstOrNull { it.get("sessionID") == session.get("sessionID") && it.get("clientID").asString == clientID }
        return session.deepCopy().apply {
            addProperty("bookingID", own?.get("bookingID")?.asString ?: "")
            addProperty("waitlistID", if (own?.get("bookingStatus")?.asString == "waitlist") own.get("bookingID").asString else "")
            addProperty("resourceNumber", own?.get("spotName")?.asString)
            getAsJsonObject("resourceMap").getAsJsonArray("spots").map { it.asJsonObject }.forEach { spot ->
                spot.addProperty("status", status(session, spot))
                spot.remove("closed")
            }
        }
    }

    /** A new booking, or an accepted invite (checkoutID is then the invite's booking). */
    private fun book(body: JsonObject): Answer {
        val clientID = body.get("clientID").asString
        val invite = bookings().firstOrNull {
            it.get("bookingID").asString == body.get("checkoutID").asString && it.get("clientID").asString == clientID &&
                it.get("bookingStatus").asString == "invited"
        }
        val session = session(invite?.get("sessionID")?.asString ?: body.get("checkoutID").asString) ?: return fail(4000, "Session not found")
        if (invite == null && bookings().any { it.get("sessionID") == session.get("sessionID") && it.get("clientID").asString == clientID && it.get("bookingStatus").asString == "booked" }) {
            return fail(4000, "You are already booked in ${session.get("sessionName").asString}")
        }
        val entry = invite ?: JsonObject().apply {
            addProperty("bookingID", "B" + (9001 + table("club/bookings").size()))
            addProperty("clientID", clientID)
            listOf("siteID", "sessionID", "sessionName", "instructor", "siteName", "roomName", "address", "sessionDate", "startTime",
                "endTime", "duration", "timezone", "sessionLocationType").forEach { add(it, session.get(it)) }
            listOf("zoomJoinURL", "joinURL", "title").forEach { addProperty(it, "") }
            addProperty("waitlistNumber", 0)
            addProperty("checkinStatus", false)
            addProperty("paymentPending", body.get("paymentMode").asString == "joinPayLater")
            addProperty("digitalLocation", false)
        }
        val packageSubscriptionID = if (body.get("paymentMode").asString == "validCredits") body.get("packageSubscriptionID")?.asString ?: "" else ""
        return take(entry, session, body, packageSubscriptionID, invite == null)
    }

    /** Gives [entry] the spot the body names, paid from the package if one is named, and stores it as booked. */
    private fun take(entry: JsonObject, session: JsonObject, body: JsonObject, packageSubscriptionID: String, isNew: Boolean = false): Answer {
        val spot = spot(session, body.get("spotID").asString) ?: return fail(4000, "No such spot in this room")
        if (status(session, spot, entry.get("bookingID").asString) != "Available") return fail(4000, "Spot ${spot.get("spotLabel").asString} is taken")
        if (packageSubscriptionID.isNotEmpty()) {
            val pkg = packages(entry.get("clientID").asString).firstOrNull { it.get("packageSubscriptionID").asString == packageSubscriptionID }
            val credits = pkg?.get("creditsRemaining")?.asInt ?: 0
            if (pkg == null || credits <= 0) return fail(4000, "No credits left on this package")
            if (credits < 1000) pkg.addProperty("creditsRemaining", credits - 1)
        }
        entry.addProperty("spotID", spot.get("spotID").asString)
        entry.addProperty("spotName", spot.get("spotLabel").asString)
        entry.addProperty("bookingStatus", "booked")
        if (isNew) table("club/bookings").add(entry)
        return ok(entry)
    }
}
