package com.solvilin.client.data.response

/** The member's profile fields, in named groups. */
data class PropertiesSection(
    val sectionName: String,
    val properties: ArrayList<PropertiesValue>
)

/** One choice of a select field: shown by optionValue, stored by optionId. */
data class FieldOptions(
    val optionId: String?,
    val optionValue: String?
)
