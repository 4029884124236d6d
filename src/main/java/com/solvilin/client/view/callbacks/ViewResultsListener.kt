package com.solvilin.client.view.callbacks

/**
 * Told when a filter sheet's View results button is tapped.
 */
interface ViewResultsListener {
    fun onViewResultsClick()
}
