/*
 * Timer task that hands a Runnable to a Handler on each tick, so the Runnable runs on that
 * handler's thread.
 */
package com.solvilin.client.view.adapters

import android.os.Handler
import java.util.TimerTask

class AnimateRecyclerViewItemTask(
    private val handler: Handler,
    private val update: Runnable
) : TimerTask() {
    override fun run() {
        handler.post(update)
    }

}
