package com.solvilin.client.data.response

/** What a site asks for at sign-up: the primary fields (phone, required or not) and its policies. */
data class SignUpDataInfo(
    val primaryInfo: ArrayList<PrimaryInfoValue>?,
    val policies: ArrayList<Policies>?
)

data class PrimaryInfoValue(
    val fieldName: String,
    val required: Boolean
)
