/*
 * An invited session's name, date and start time; Serializable, so a Bundle can carry it.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionInvite(val sessionName: String, val sessionDate: String, val startTime: String) : Serializable
