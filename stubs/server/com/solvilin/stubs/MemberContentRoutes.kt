/*
 * Stand-in for the club server's content list: each member's content states (added to My List,
 * viewed, completed, in progress with the position), stored per member and item in
 * stubs/data/club/content.json and changed by the update call of ContentProgressRoutes.
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.flag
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
    }

    private fun records(clientID: String) = table("club/content").map { it.asJsonObject }.filter { it.get("clientID").asString == clientID }

    private fun int(record: JsonObject, name: String) = record.get(name)?.asInt ?: 0

    private fun added(record: JsonObject) = mapOf(
        "contentID" to record.get("contentID").asString,
        "contentType" to record.get("contentType")?.asString.orEmpty(),
        "contentName" to record.get("contentName")?.asString.orEmpty(),
        "contentImageUrl" to record.get("contentImageUrl")?.asString.orEmpty(),
        "contentInfo" to record.get("contentInfo")?.takeIf { !it.isJsonNull }?.asString
    )
}
