/*
 * Stand-in for the dynamic-link service (see stubs/java/com/google/firebase/dynamiclinks): makes
 * a short link for a long dynamic link, on the long link's own domain, and resolves a short link
 * back to the deep link that its long link carries (a long link to its own). The links made are
 * kept in links/short.
 */
package com.solvilin.stubs

import com.google.gson.JsonObject
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.table
import java.net.URI
import java.net.URLDecoder

object DynamicLinkRoutes {

    fun register() {
        route("POST", "/links/short") { r ->
            val longLink = r.json.get("longDynamicLink").asString
            val uri = URI(longLink)
            if (uri.host == null || deepLink(longLink) == null) {
                fail(4000, "Not a dynamic link: $longLink")
            } else {
                val links = table("links/short")
                val made = links.map { it.asJsonObject }.firstOrNull { it.get("longDynamicLink").asString == longLink }
                    ?: JsonObject().apply {
                        addProperty("shortLink", "${uri.scheme}://${uri.host}/" + Integer.toString(1296 + links.size(), 36))
                        addProperty("longDynamicLink", longLink)
                        links.add(this)
                    }
                ok(mapOf("shortLink" to made.get("shortLink").asString))
            }
        }
        route("POST", "/links/resolve") { r ->
            val shortLink = r.json.get("shortLink").asString
            val made = table("links/short").map { it.asJsonObject }.firstOrNull { it.get("shortLink").asString == shortLink }
            // A long link carries its deep link itself; any other link is no dynamic link (no "link").
            ok(listOfNotNull(deepLink(made?.get("longDynamicLink")?.asString ?: shortLink)?.let { "link" to it }).toMap())
        }
    }

    /** The "link" parameter of a long dynamic link. */
    private fun deepLink(longLink: String): String? =
        (URI(longLink).rawQuery ?: "").split("&").firstOrNull { it.startsWith("link=") }
            ?.let { URLDecoder.decode(it.removePrefix("link="), "UTF-8") }
}
