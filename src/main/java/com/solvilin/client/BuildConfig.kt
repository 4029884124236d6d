package com.solvilin.client

/**
 * Build settings. The content service's space, token and environment, and the addresses of the
 * club server, the content service and the body-scan service: this machine by default, or the
 * system properties that name another address.
 */
object BuildConfig {
    const val SPACE_ID = "space"
    const val ACCESS_TOKEN = "token"
    const val MODE = "master"
    const val INSTABUG_TOKEN = "token"
    val BASE_URL: String get() = System.getProperty("solvilin.baseUrl") ?: "http://127.0.0.1:8089/"
    val CONTENT_URL: String get() = BASE_URL + "content/"
    val EVOLT_URL: String get() = BASE_URL + "evolt/"
}
