/*
 * Stand-in for the club server's content-progress routes: each member's status of each content
 * item (viewed, on My List, completed, in progress with its resume position), stored in
 * club/content, one row per member and item: the status of one item and the update
 * (MemberContentRoutes lists them).
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.flag
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.table

object ContentProgressRoutes {

    fun register() {
        route("GET", "/contentStatus/{clientId}/{contentId}") { r ->
            val row = row(r.param("clientId"), r.param("contentId"))
            when {
                AccountRoutes.member("clientID", r.param("clientId")) == null -> fail(4000, "No member with this ID")
                row == null -> fail(4004, "No record found")
                else -> ok(mapOf("completed" to flag(row, "completed"), "progress" to flag(row, "progress"),
                    "added" to flag(row, "added"), "seekTime" to row.get("seekTime").asInt))
            }
        }
        route("POST", "/contentStatus") { r ->
            val body = r.json
            val clientId = body.get("clientID").asString
            if (AccountRoutes.member("clientID", clientId) == null) return@route fail(4000, "No member with this ID")
            val contentId = body.get("contentID").asString
            val row = row(clientId, contentId) ?: JsonObject().also {
                it.addProperty("clientID", clientId)
                it.addProperty("contentID", contentId)
                it.addProperty("seekTime", 0)
                it.addProperty("videoLength", 0)
                table("club/content").add(it)
            }
            for (field in listOf("contentType", "contentName", "contentImageUrl", "contentInfo")) row.add(field, body.get(field))
            when (val status = body.get("contentStatus").asString) {
                "added", "removed" -> row.addProperty("added", status == "added")
                "completed", "inProgress" -> {
                    row.addProperty("completed", status == "completed")
                    row.addProperty("progress", status == "inProgress")
                    row.addProperty("seekTime", body.get("seekTime").asInt)
                    if (body.get("videoLength").asInt > 0) row.addProperty("videoLength", body.get("videoLength").asInt)
                }
                "viewed" -> { row.addProperty("viewed", true); row.addProperty("completed", false) }
                else -> return@route fail(4000, "Unknown content status $status")
            }
            ok("Content $contentId ${body.get("contentStatus").asString}")
        }
    }

    private fun row(clientId: String, contentId: String): JsonObject? =
        table("club/content").map { it.asJsonObject }.firstOrNull { it.get("clientID").asString == clientId && it.get("contentID").asString == contentId }
}
