package com.solvilin.client.view.callbacks

/**
 * Receives the filters picked in a filter sheet, keyed by ContentfulType value.
 */
interface NewsFeedFiltersListener {
    fun onSelectedFilters(selectedFiltersFromAdapter: HashMap<String, ArrayList<String>>)
}
