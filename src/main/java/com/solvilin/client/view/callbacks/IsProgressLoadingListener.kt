package com.solvilin.client.view.callbacks

/** A step of a host screen tells the host that it is loading, so the host holds back. */
interface IsProgressLoadingListener {
    fun isProgressLoading(isProgressLoading: Boolean)
}
