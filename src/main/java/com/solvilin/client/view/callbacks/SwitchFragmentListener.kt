package com.solvilin.client.view.callbacks

/** Implemented by the tabs host: shows the tab of the given label. */
interface SwitchFragmentListener {
    fun switchTab(tabName: String)
}
