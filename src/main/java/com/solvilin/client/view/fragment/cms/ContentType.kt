package com.solvilin.client.view.fragment.cms

/**
 * The kinds of content a CMS list shows; screens pass the name in the newsContentType extra.
 */
enum class ContentType {
    Videos, Articles, Recipes, Audios, Workouts
}
