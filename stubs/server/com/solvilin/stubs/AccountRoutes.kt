/*
 * Stand-in for the club server's account routes: settings, sites, log in (by e-mail and password,
 * or by member ID) and password reset, from stubs/data/club (settings, sites, members).
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.table

object AccountRoutes {

    fun register() {
        route("GET", "/settings") { ok(StubServer.obj("club/settings")) }
        route("GET", "/sites") {
            val sites = table("club/sites")
            ok(mapOf("siteList" to sites, "siteListRows" to sites))
        }
        route("GET", "/sites/{siteId}") { r ->
            val site = table("club/sites").map { it.asJsonObject }.firstOrNull { it.get("siteID").asString == r.param("siteId") }
            // pendingProperties: whether this member still has required profile fields to fill in
            if (site == null) fail(4000, "Site not found") else ok(site.deepCopy().apply {
                member("clientID", r.param("clientId"))?.get("pendingProperties")?.let { add("pendingProperties", it) }
            })
        }
        route("POST", "/login") { r ->
            val member = member("email", r.json.get("userName").asString)
            if (member == null || member.get("password").asString != r.json.get("password").asString) {
                fail(4006, "The e-mail or password is incorrect")
            } else {
                ok(user(member))
            }
        }
        route("POST", "/login/member") { r ->
            val member = member("memberID", r.json.get("memberID").asString)
            if (member == null) fail(4000, "No member with this ID") else ok(user(member))
        }
        route("POST", "/password/new") { r ->
            val member = member("clientID", r.json.get("clientID").asString)
            if (member == null) {
                fail(4000, "No member with this ID")
            } else {
                member.addProperty("password", r.json.get("password").asString)
                member.addProperty("passwordReset", false)
                ok(user(member))
            }
        }
        route("POST", "/password/reset") { r ->
            val email = r.json.get("userEmail").asString
            if (member("email", email) == null) fail(4000, "No account uses this e-mail") else ok(mapOf("userEmail" to email))
        }
    }

    fun member(field: String, value: String): JsonObject? =
        table("club/members").map { it.asJsonObject }.firstOrNull { it.get(field)?.asString.equals(value, ignoreCase = true) }

    /** The member as a login returns it: everything but the password. */
    private fun user(member: JsonObject): JsonObject = member.deepCopy().also { it.remove("password") }
}
