/*
 * Orders milestones ascending by totalAttended through compareValues, for use with any
 * comparator-based sort.
 */
package com.solvilin.client.view.adapters

import com.solvilin.client.data.response.MilestonesInfo

class MilestonesTotalAttendedComparator <T> : Comparator<MilestonesInfo> {
    override fun compare(e1: MilestonesInfo, e2: MilestonesInfo): Int {
        return compareValues(e1.totalAttended, e2.totalAttended)
    }
}
