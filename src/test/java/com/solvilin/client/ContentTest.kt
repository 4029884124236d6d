/*
 * Checks that the landing view model gets the walkthrough feed with its seeded media in order. The
 * test boots the app, builds a plain activity to supply the context and application, and observes
 * walkThroughLiveData before calling getFeeds. It then waits for the first emission and compares
 * the media IDs after sorting them with LoadDataComparator.
 */
package com.solvilin.client

import android.app.Activity
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.view.activity.LoadDataComparator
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
        // A plain Activity is enough, since the model needs only an application and a context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = LandingViewModel(activity.application)
        var pages: ArrayList<Walkthrough>? = null
        // Observing before getFeeds ensures the first value posted is captured.
        model.walkThroughLiveData.observeForever { pages = it }
        model.getFeeds(activity)
        AppRun.settle { pages != null }
        // The media IDs are expected as full URLs under the content URL's files path.
        val files = BuildConfig.CONTENT_URL + "files/"
        // The sorted result is compared, so the comparator decides the order being checked, not
        // the order the items arrived in.
        assertEquals(
            listOf(files + "landing.mp4", files + "walkthrough-1.png", files + "walkthrough-2.png"),
            pages!!.sortedWith(LoadDataComparator()).map { it.mediaID }
        )
    }
}
