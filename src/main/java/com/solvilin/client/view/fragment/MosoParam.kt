/*
 * Pairs each constant with a string value, and OfsAttendance carries the differently cased
 * "OFSAttendance".
 */
package com.solvilin.client.view.fragment

enum class MosoParam(val value: String) {
    MosoMember("MosoMember"),
    MosoAttendance("MosoAttendance"),
    OfsAttendance("OFSAttendance")
}
