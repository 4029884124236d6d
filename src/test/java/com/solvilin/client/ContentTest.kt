package com.solvilin.client

import android.app.Activity
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.view.activity.LoadDataComparator
import com.solvilin.client.viewmodel.home.getAllFeedsValueDeferred
import com.solvilin.client.viewmodel.start.LandingViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The content service's data as the app's queries get it from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {

    @Test
    fun theLandingWalkthroughComesFromTheSeededEntriesInTheirOrder() {
        AppRun.boot()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = LandingViewModel(activity.application)
        var pages: ArrayList<Walkthrough>? = null
        model.walkThroughLiveData.observeForever { pages = it }
        model.getFeeds(activity)
        AppRun.settle { pages != null }
        val files = BuildConfig.CONTENT_URL + "files/"
        assertEquals(
            listOf(files + "landing.mp4", files + "walkthrough-1.png", files + "walkthrough-2.png"),
            pages!!.sortedWith(LoadDataComparator()).map { it.mediaID }
        )
    }

    @Test
    fun aQueryForSomeContentTypesGetsTheirEntriesOnly() {
        AppRun.boot()
        val client = CDAClient.builder().setSpace(BuildConfig.SPACE_ID).setToken(BuildConfig.ACCESS_TOKEN)
            .setEnvironment(BuildConfig.MODE).setEndpoint(BuildConfig.CONTENT_URL).build()
        val entries = getAllFeedsValueDeferred(client, "milestones,instructors").items().map { it as CDAEntry }
        assertEquals(
            listOf("instructor-mia", "instructor-sam", "milestone-10", "milestone-25", "milestone-50"),
            entries.map { it.id() }
        )
        assertEquals("Mia Torres", entries[0].getField<String>("instructorName"))
    }
}
