package com.solvilin.client.data.response

/** A sign-up answers with the new member, as a login does. */
typealias SignUpInfo = UserInfo
