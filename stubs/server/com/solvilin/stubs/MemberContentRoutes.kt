/*
 * Stand-in for the club server's content routes: each member's content states (added to My List,
 * viewed, completed, in progress with the position), stored per member and item in
 * stubs/data/club/content.json and changed by the update call.
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.table

object MemberContentRoutes {

    fun register() {
        route("GET", "/content-list/{clientID}") { r ->
            val mine = records(r.param("clientID"))
            ok(mapOf(
                "contentAdded" to mine.filter { flag(it, "added") }.map { added(it) },
                "contentViewed" to mine.filter { flag(it, "viewed") }.map { added(it) },
                "contentCompleted" to mine.filter { flag(it, "completed") }.map { mapOf("contentID" to it.get("contentID").asString) },
                "contentProgress" to mine.filter { flag(it, "progress") }.map {
                    mapOf("contentID" to it.get("contentID").asString, "videoLength" to int(it, "videoLength"), "seekTime" to int(it, "seekTime"))
                }
            ))
        }
        route("GET", "/content-status/{clientID}/{contentID}") { r ->
            val record = records(r.param("clientID")).firstOrNull { it.get("contentID").asString == r.param("contentID") }
            if (record == null) fail(4001, "No record for this content") else ok(status(record))
        }
        route("POST", "/content-update") { r ->
            val body = r.json
            val clientID = body.get("clientID").asString
            val contentID = body.get("contentID").asString
            val record = records(clientID).firstOrNull { it.get("contentID").asString == contentID }
                ?: JsonObject().also { it.addProperty("clientID", clientID); it.addProperty("contentID", contentID); table("club/content").add(it) }
            for (field in listOf("contentType", "contentName", "contentImageUrl", "contentInfo")) {
                body.get(field)?.takeIf { !it.isJsonNull }?.let { record.add(field, it) }
            }
            when (body.get("contentStatus").asString.lowercase().filter { it.isLetter() }) {
                "viewed" -> { record.addProperty("viewed", true); record.addProperty("completed", false) }
                "added" -> record.addProperty("added", true)
                "removed" -> record.addProperty("added", false)
                "completed" -> { record.addProperty("completed", true); record.addProperty("progress", false) }
                "inprogress" -> {
                    record.addProperty("completed", false)
                    record.addProperty("progress", true)
                    record.addProperty("seekTime", body.get("seekTime").asInt)
                    record.addProperty("videoLength", body.get("videoLength").asInt)
                }
                else -> return@route fail(4000, "Unknown content status")
            }
            Answer(200, StubServer.gson.toJson(mapOf("success" to true, "data" to status(record), "errorCode" to null, "message" to "Content updated")))
        }
    }

    private fun records(clientID: String) = table("club/content").map { it.asJsonObject }.filter { it.get("clientID").asString == clientID }

    private fun flag(record: JsonObject, name: String) = record.get(name)?.asBoolean ?: false

    private fun int(record: JsonObject, name: String) = record.get(name)?.asInt ?: 0

    private fun added(record: JsonObject) = mapOf(
        "contentID" to record.get("contentID").asString,
        "contentType" to record.get("contentType")?.asString.orEmpty(),
        "contentName" to record.get("contentName")?.asString.orEmpty(),
        "contentImageUrl" to record.get("contentImageUrl")?.asString.orEmpty(),
        "contentInfo" to record.get("contentInfo")?.takeIf { !it.isJsonNull }?.asString
    )

    private fun status(record: JsonObject) = mapOf(
        "completed" to flag(record, "completed"), "progress" to flag(record, "progress"),
        "added" to flag(record, "added"), "seekTime" to int(record, "seekTime")
    )
}
