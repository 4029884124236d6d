/*
 * Stand-in for the content delivery service (the headless CMS's delivery API that the served
 * com.contentful.java:java-sdk calls), under /content/ of the stub server: the locales, content
 * types and entries of a space, filtered and limited by the query keys that the app sends, the
 * entries' links resolved through `includes`, and the files that assets and media fields point at.
 * Data: stubs/data/content (types.json: each content type's fields; entries.json, with links given
 * as the linked ids; assets.json; locales.json; files/). Any space and environment serve it.
 */
package com.solvilin.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.solvilin.stubs.StubServer.gson
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.table
import java.io.File
import java.net.URLConnection
import java.time.Instant

object ContentRoutes {

    fun register() {
        route("GET", "/content/spaces/{space}/environments/{environment}/{collection}") { r -> collection(r) }
        route("GET", "/content/files/{name}") { r ->
            val file = File("stubs/data/content/files", r.param("name"))
            if (!file.isFile) error(404, "NotFound", "The resource could not be found.")
            else Answer(200, "", URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream", file.readBytes())
        }
    }

    private fun collection(r: Request): Answer {
        val types = StubServer.obj("content/types")
        val entries = table("content/entries").mapIndexed { i, e -> entry(r, e.asJsonObject, types, i) }
        val assets = table("content/assets").mapIndexed { i, a -> asset(r, a.asJsonObject, i) }
        val all = when (r.param("collection")) {
            "entries" -> entries
            "content_types" -> types.entrySet().mapIndexed { i, (id, t) -> contentType(r, id, t.asJsonObject, i) }
            "locales" -> table("content/locales").map { it.asJsonObject }
            else -> return error(404, "NotFound", "The resource could not be found.")
        }
        // The app's keys: sys.id, content_type, sys.contentType.sys.id[in] and limit.
        val filters = r.query.filterKeys { it != "limit" }
            .mapKeys { (k, _) -> if (k == "content_type") "sys.contentType.sys.id" else k }
        val found = all.filter { res -> filters.all { (key, value) -> matches(res, key, value) } }
        val limit = r.query["limit"]?.toInt() ?: 100
        val page = found.take(limit)
        val body = JsonObject()
        body.add("sys", JsonObject().also { it.addProperty("type", "Array") })
        body.addProperty("total", found.size)
        body.addProperty("skip", 0)
        body.addProperty("limit", limit)
        body.add("items", JsonArray().also { a -> page.forEach { a.add(it) } })
        if (r.param("collection") == "entries") body.add("includes", includes(page, entries, assets))
        val text = gson.toJson(body).replace("{host}", r.headers.getValue("host"))
        return Answer(200, text, "application/vnd.contentful.delivery.v1+json")
    }

    /**
     * The entries and assets that the page links to (one level of links, as the service sends
     * them by default), leaving out the page's own entries; links to ids that don't exist stay
     * unresolved.
     */
    private fun includes(page: List<JsonObject>, entries: List<JsonObject>, assets: List<JsonObject>): JsonObject {
        val byId = mapOf("Entry" to entries.associateBy { id(it) }, "Asset" to assets.associateBy { id(it) })
        val found = mapOf("Entry" to LinkedHashMap<String, JsonObject>(), "Asset" to LinkedHashMap<String, JsonObject>())
        val onPage = page.map { id(it) }.toSet()
        page.flatMap { links(it) }.forEach { (kind, id) ->
            val target = byId[kind]?.get(id)
            if (target != null && !(id in onPage && kind == "Entry")) found[kind]!!.putIfAbsent(id, target)
        }
        return JsonObject().also { o -> found.forEach { (kind, map) -> o.add(kind, JsonArray().also { a -> map.values.forEach { a.add(it) } }) } }
    }

    /** The (linkType, id) of each link in a resource's fields. */
    private fun links(res: JsonObject): List<Pair<String, String>> =
        res.getAsJsonObject("fields")?.entrySet().orEmpty().flatMap { (_, v) -> if (v.isJsonArray) v.asJsonArray.toList() else listOf(v) }
            .filter { it.isJsonObject && it.asJsonObject.getAsJsonObject("sys")?.get("type")?.asString == "Link" }
            .map { it.asJsonObject.getAsJsonObject("sys").let { s -> s.get("linkType").asString to s.get("id").asString } }

    /** key=value: the value is one of the resource's values at the key's path; key[in]=a,b: one of a, b is. */
    private fun matches(res: JsonObject, key: String, value: String): Boolean {
        val have = values(res, key.removeSuffix("[in]").split("."))
        return if (key.endsWith("[in]")) have.any { it in value.split(",") } else value in have
    }

    /** The plain values at a path such as fields.tags.sys.id; arrays on the way give each element's. */
    private fun values(element: JsonElement?, path: List<String>): List<String> = when {
        element == null || element.isJsonNull -> emptyList()
        element.isJsonArray -> element.asJsonArray.flatMap { values(it, path) }
        path.isEmpty() -> if (element.isJsonPrimitive) listOf(element.asString) else emptyList()
        element.isJsonObject -> values(element.asJsonObject.get(path[0]), path.drop(1))
        else -> emptyList()
    }

    private fun id(res: JsonObject) = res.getAsJsonObject("sys").get("id").asString

    private fun link(linkType: String, id: String) = JsonObject().also { o ->
        o.add("sys", JsonObject().also { it.addProperty("type", "Link"); it.addProperty("linkType", linkType); it.addProperty("id", id) })
    }

    private fun sys(r: Request, type: String, id: String, index: Int) = JsonObject().also {
        val time = Instant.parse("2025-01-06T09:00:00Z").plusSeconds(60L * index).toString()
        it.add("space", link("Space", r.param("space")))
        it.add("environment", link("Environment", r.param("environment")))
        it.addProperty("id", id)
        it.addProperty("type", type)
        it.addProperty("createdAt", time)
        it.addProperty("updatedAt", time)
        it.addProperty("revision", 1)
        it.addProperty("locale", table("content/locales").first().asJsonObject.get("code").asString)
    }

    /** An entry of the seed as the service sends it: the linked ids of its type's link fields become links. */
    private fun entry(r: Request, seed: JsonObject, types: JsonObject, index: Int): JsonObject {
        val type = seed.get("type").asString
        val spec = types.getAsJsonObject(type).getAsJsonObject("fields")
        val fields = JsonObject()
        seed.getAsJsonObject("fields").entrySet().forEach { (name, value) ->
            val kind = spec.get(name)?.asString.orEmpty().removeSuffix("[]")
            fields.add(name, when {
                kind != "Entry" && kind != "Asset" -> value
                value.isJsonArray -> JsonArray().also { a -> value.asJsonArray.forEach { a.add(link(kind, it.asString)) } }
                else -> link(kind, value.asString)
            })
        }
        return JsonObject().also {
            it.add("sys", sys(r, "Entry", seed.get("id").asString, index).also { s -> s.add("contentType", link("ContentType", type)) })
            it.add("fields", fields)
        }
    }

    private fun asset(r: Request, seed: JsonObject, index: Int): JsonObject {
        val name = seed.get("file").asString
        val file = JsonObject().also {
            it.addProperty("url", "//{host}/content/files/$name")
            it.addProperty("fileName", name)
            it.addProperty("contentType", URLConnection.guessContentTypeFromName(name))
            it.add("details", JsonObject().also { d -> d.addProperty("size", File("stubs/data/content/files", name).length()) })
        }
        return JsonObject().also {
            it.add("sys", sys(r, "Asset", seed.get("id").asString, index))
            it.add("fields", JsonObject().also { f -> f.addProperty("title", seed.get("title").asString); f.add("file", file) })
        }
    }

    /** A content type from types.json: "Symbol", "Entry" / "Asset" (a link), and "X[]" (an array of X). */
    private fun contentType(r: Request, id: String, seed: JsonObject, index: Int): JsonObject {
        val fields = JsonArray()
        seed.getAsJsonObject("fields").entrySet().forEach { (name, spec) ->
            fun type(s: String) = JsonObject().also {
                if (s == "Entry" || s == "Asset") {
                    it.addProperty("type", "Link"); it.addProperty("linkType", s)
                } else it.addProperty("type", s)
            }
            val field = if (spec.asString.endsWith("[]")) {
                JsonObject().also { it.addProperty("type", "Array"); it.add("items", type(spec.asString.removeSuffix("[]"))) }
            } else type(spec.asString)
            field.addProperty("id", name)
            field.addProperty("name", name)
            listOf("localized", "required", "disabled", "omitted").forEach { field.add(it, JsonPrimitive(false)) }
            fields.add(field)
        }
        return JsonObject().also {
            it.add("sys", sys(r, "ContentType", id, index).also { s -> s.remove("locale") })
            it.addProperty("name", seed.get("name").asString)
            it.addProperty("displayField", fields.map { f -> f.asJsonObject.get("id").asString }.first())
            it.addProperty("description", "")
            it.add("fields", fields)
        }
    }

    private fun error(status: Int, id: String, message: String) = Answer(status, gson.toJson(mapOf(
        "sys" to mapOf("type" to "Error", "id" to id), "message" to message, "requestId" to "stub")), "application/vnd.contentful.delivery.v1+json")
}
