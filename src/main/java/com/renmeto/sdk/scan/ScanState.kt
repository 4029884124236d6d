/*
 * Whether the ScanManager has a scan running.
 */
package com.renmeto.sdk.scan

enum class ScanState { IDLE, SCANNING }
