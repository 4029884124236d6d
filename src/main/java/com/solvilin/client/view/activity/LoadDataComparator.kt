package com.solvilin.client.view.activity

import com.solvilin.client.data.response.Walkthrough

/** Puts the walkthrough pages in their order. */
class LoadDataComparator : Comparator<Walkthrough> {
    override fun compare(first: Walkthrough, second: Walkthrough): Int = first.order.compareTo(second.order)
}
