package com.solvilin.client.view.adapters

import com.solvilin.client.data.response.MilestonesInfo

/**
 * Orders the home row's milestones (held as Any) by totalAttended, as
 * MilestonesTotalAttendedComparator does.
 */
class MilestoneSortComparator : Comparator<Any> {
    override fun compare(e1: Any, e2: Any): Int =
        MilestonesTotalAttendedComparator<Any>().compare(e1 as MilestonesInfo, e2 as MilestonesInfo)
}
