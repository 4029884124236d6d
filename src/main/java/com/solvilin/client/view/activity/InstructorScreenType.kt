package com.solvilin.client.view.activity

/** Which screen opened the instructor profile, and so where its data comes from. */
enum class InstructorScreenType(val value: String) {
    SessionDetail("sessionDetail"),
    NewsFeedDetail("newsFeedDetail")
}
