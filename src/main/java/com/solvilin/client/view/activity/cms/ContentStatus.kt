package com.solvilin.client.view.activity.cms

/**
 * A member's status of one content item, as the club server stores it. CMSMyListActivity sends
 * the literals "completed" and "removed".
 */
enum class ContentStatus(val value: String) {
    Viewed("viewed"),
    Added("added"),
    Removed("removed"),
    Completed("completed"),
    InProgress("inProgress")
}
