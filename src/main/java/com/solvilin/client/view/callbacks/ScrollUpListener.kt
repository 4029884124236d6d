/*
 * Single-method callback a caller invokes to signal a scroll-up event.
 */
package com.solvilin.client.view.callbacks

interface ScrollUpListener {
    fun onScrollUp()
}
