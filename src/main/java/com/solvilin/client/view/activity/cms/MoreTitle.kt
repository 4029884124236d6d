package com.solvilin.client.view.activity.cms

/**
 * Where the detail screen was opened from ("fromScreen"): it names the "More in" list.
 */
enum class MoreTitle(val value: String) {
    Category("category"),
    Subcategory("subcategory"),
    Videos("videos"),
    NoCase("noCase")
}
