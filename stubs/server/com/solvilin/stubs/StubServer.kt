/*
 * Stand-in for the servers the app talks to (the club's REST server, and the other services
 * that register their routes here), for runs and tests on this machine. A small HTTP server on
 * loopback: each route computes its answer from the request and the data in stubs/data, which is
 * loaded at start and changed by the requests (reset() reloads it).
 */
package com.solvilin.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request as the routes see it. */
class Request(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val bytes: ByteArray
) {
    val text: String get() = String(bytes, Charsets.UTF_8)
    val json: JsonObject get() = JsonParser.parseString(text).asJsonObject
    fun param(name: String): String = params[name] ?: query[name] ?: ""
}

class Answer(val status: Int, val body: String, val contentType: String = "application/json", val bytes: ByteArray = body.toByteArray(Charsets.UTF_8))

object StubServer {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Request) -> Answer)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** The data of stubs/data/<service>/<name>.json, by "<service>/<name>". */
    val data = mutableMapOf<String, JsonElement>()

    /** Base address of the running server, e.g. http://127.0.0.1:40123/ */
    var baseUrl: String = ""
        private set

    /** Registers a route; "{name}" in the path matches one segment. */
    fun route(method: String, path: String, handler: (Request) -> Answer) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes.add(Route(method, Regex("^" + path.replace(Regex("\\{\\w+}"), "([^/]+)") + "$"), names, handler))
    }

    /**
     * Starts the server once (on a free loopback port), loads the data and points the app at it
     * through the system property that BuildConfig reads.
     */
    @Synchronized
    fun start(): String {
        if (server == null) {
            ClubRoutes.register()
            reset()
            val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            s.createContext("/") { handle(it) }
            // Each exchange on its own thread: a connection that never sends its request blocks only itself.
            s.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            s.start()
            server = s
            baseUrl = "http://127.0.0.1:${s.address.port}/"
        }
        System.setProperty("solvilin.baseUrl", baseUrl)
        return baseUrl
    }

    /** What the routes do to freshly loaded data (e.g. date seed bookings from today's clock). */
    val onReset = mutableListOf<() -> Unit>()

    /** Reloads every data file, dropping what requests changed. */
    @Synchronized
    fun reset() {
        data.clear()
        File("stubs/data").walk().filter { it.isFile && it.name.endsWith(".json") }.forEach {
            data["${it.parentFile.name}/${it.nameWithoutExtension}"] = JsonParser.parseString(it.readText())
        }
        onReset.forEach { it() }
    }

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            val path = exchange.requestURI.rawPath.trimEnd('/')
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { decode(it.substringBefore("=")) to decode(it.substringAfter("=")) }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val bytes = exchange.requestBody.readBytes()
            val route = routes.firstOrNull { it.method == exchange.requestMethod && it.pattern.matches(path) }
            if (route == null) {
                Answer(404, gson.toJson(mapOf("message" to "No route for ${exchange.requestMethod} $path")))
            } else {
                val values = route.pattern.find(path)!!.groupValues.drop(1).map { decode(it) }
                synchronized(this) { route.handler(Request(exchange.requestMethod, path, route.names.zip(values).toMap(), query, headers, bytes)) }
            }
        } catch (e: Exception) {
            Answer(500, gson.toJson(mapOf("message" to e.toString())))
        }
        val out = answer.bytes
        exchange.responseHeaders.add("Content-Type", answer.contentType)
        exchange.sendResponseHeaders(answer.status, out.size.toLong())
        exchange.responseBody.use { it.write(out) }
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** The club server's envelope for a success. */
    fun ok(data: Any?): Answer =
        Answer(200, gson.toJson(mapOf("success" to true, "data" to data, "errorCode" to null, "message" to null)))

    /** The club server's envelope for a refusal, with the code that the app's view models test. */
    fun fail(errorCode: Int, message: String): Answer =
        Answer(200, gson.toJson(mapOf("success" to false, "data" to null, "errorCode" to errorCode, "message" to message)))

    /** A list of stubs/data as a mutable JSON array, e.g. table("club/members"). */
    fun table(name: String) = data.getOrPut(name) { com.google.gson.JsonArray() }.asJsonArray

    fun obj(name: String) = data.getOrPut(name) { JsonObject() }.asJsonObject

    /** The objects of a table, e.g. rows("club/sessions"). */
    fun rows(name: String) = table(name).map { it.asJsonObject }

    /** A string field, "" when it is missing or null. */
    fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    /** A true/false field, false when it is missing. */
    fun flag(row: JsonObject, name: String) = row.get(name)?.asBoolean ?: false
}
