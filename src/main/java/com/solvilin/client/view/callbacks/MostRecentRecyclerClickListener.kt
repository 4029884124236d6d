package com.solvilin.client.view.callbacks

/**
 * Receives the sort option picked in the sort sheet.
 */
interface MostRecentRecyclerClickListener {
    fun onMostRecentRecyclerClick(selectedItem: String)
}
