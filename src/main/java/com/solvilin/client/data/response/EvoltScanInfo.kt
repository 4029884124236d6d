package com.solvilin.client.data.response

/** The body-scan service's answer: type "success" and the member's scans, newest first. */
data class EvoltScanInfo(val type: String, val data: List<EvoltScanResult>)

data class EvoltScanResult(
    val utcCreated: String,
    val weightResult: Double,
    val bodyFatPercentage: Double,
    val leanBodyMassResult: Double,
    val visceralFatLevel: Double
)
