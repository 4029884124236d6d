/*
 * Exercises CMSDetailActivity end to end through AppRun. Each test logs in through the launcher
 * and waits until the home tab has saved its tags, then switches to the explore tab. From there it
 * taps a card or a video row and waits until the detail's mark-complete bar appears. Item status
 * is read back from the server's club/content table, and tests poll with AppRun.settle until the
 * asynchronous writes show up. Player events are delivered by calling the activity's listener
 * methods, onPlay, onComplete and onControlBarVisibilityChanged, directly.
 */
package com.solvilin.client

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.infinitecycle.BleActivity
import com.solvilin.client.infinitecycle.common.getVideoUrl
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The content detail screen, after logging in through the app: articles, recipes
 * and videos opened from the explore tab as a member opens them; progress and My List as the club
 * server stand-in stores them. The player stand-in refuses its licence, so the video tests call
 * the screen's player callbacks as a licensed player would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class CmsDetailTest {

    /** Logs Ana in as a member and waits until the home tab has stored her content tags; the main tabs. */
    private fun logIn(): Activity {
        // Up to 10 s is allowed for the tags preference, because the home tab fetches the tags
        // after login; explore is only opened once they exist.
        val tabs = AppRun.logIn("ana@example.com", "Secret123")
        AppRun.settle(10000) { PreferenceHelper.defaultPrefs(tabs).getString("tags", null) != null }
        return tabs
    }

    /** Logs in, then opens the video library from the explore tab of the bottom navigation. */
    private fun explore(): Activity {
        val tabs = logIn()
        tabs.findViewById<View>(R.id.tabExplore).performClick()
        // AppRun.texts only sees visible views, so this waits until the Nourish category title is
        // actually on screen.
        AppRun.settle(10000) { "Nourish" in AppRun.texts(tabs) }
        return tabs
    }

    /** The views with id [id] under [view] that show [text]. */
    private fun find(view: View, id: Int, text: String): List<View> =
        (if (view.id == id && text in AppRun.texts(view)) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), id, text) } else emptyList())

    /** Taps [id] showing [text] on [from] and lets the detail screen it opens load. */
    private fun open(from: Activity, id: Int, text: String): CMSDetailActivity {
        // find matches a view when it has the given id and any visible text under it equals the
        // text, then recurses into every child. Since matching is depth first, first() picks the
        // outermost match. The wait for the mark-complete bar below ignores its boolean, so a
        // detail that never loads only fails in the later asserts.
        find(from.window.decorView, id, text).first().performClick()
        val detail = AppRun.next(from) as CMSDetailActivity
        AppRun.settle(10000) { detail.findViewById<View>(R.id.markCompleteAddListLayout).visibility == View.VISIBLE }
        return detail
    }

    /** An article or recipe card of the explore tab's categories. */
    private fun openCard(title: String) = open(explore(), R.id.cardView, title)

    /** The explore tab's All Videos list, where [open] finds the videos. */
    private fun allVideos(): Activity {
        val tabs = explore()
        find(tabs.window.decorView, R.id.contentTypeLayout, tabs.getString(R.string.allVideosTitle)).first().performClick()
        val list = AppRun.next(tabs)
        // Core in 20 appearing means the list has loaded the rows that open() searches.
        AppRun.settle(10000) { "Core in 20" in AppRun.texts(list) }
        return list
    }

    /** Ana's stored status of an item on the club server stand-in. */
    private fun stored(contentId: String, field: String) = StubServer.table("club/content").map { it.asJsonObject }
        .firstOrNull { it.get("clientID").asString == "5001" && it.get("contentID").asString == contentId }?.get(field)

    /**
     * The Up arrow is shown when DISPLAY_HOME_AS_UP is among the action bar's display options.
     */
    private fun upArrowShown(activity: Activity) =
        (activity as AppCompatActivity).supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

    @Test
    fun anArticleShowsItsTitleCoverAndMarkdownBody() {
        val detail = openCard("Breathe like a Pilates teacher")
        val texts = AppRun.texts(detail)
        assertTrue(texts.contains("Breathe like a Pilates teacher"))
        assertTrue(texts.any { it.startsWith("Breathe in through the nose") })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.newsCoverImage).visibility)
    }

    @Test
    fun aRecipeShowsItsTabs() {
        val detail = openCard("Overnight oats")
        assertTrue(AppRun.texts(detail).containsAll(listOf("Ingredients", "Directions", "Nutrients")))
        detail.findViewById<View>(R.id.directionsBtnLayout).performClick()
        assertTrue(AppRun.texts(detail).any { it.startsWith("Stir everything together") })
    }

    @Test
    fun aVideoRefusedByThePlayersLicenceCheckIsMarkedCompletedWhenALicensedPlayerCompletesIt() {
        val detail = open(allVideos(), R.id.cardLayout, "Core in 20")
        val player = detail.findViewById<JWPlayerView>(R.id.JWPlayerView)
        assertTrue(upArrowShown(detail))
        // Before playback starts, the window does not keep the screen on.
        assertEquals(0, detail.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player.seek(1200.0)
        detail.onComplete(CompleteEvent())
        // stored returns the field of the row for client 5001 and this content ID, or null while
        // no such row or field exists, so settle keeps polling. The stored seekTime equals the
        // 1200 s the player was moved to before completion.
        assertTrue(AppRun.settle(10000) { stored("video-core", "completed")?.asBoolean == true })
        assertEquals(1200, stored("video-core", "seekTime")!!.asInt)
        assertEquals(detail.getString(R.string.labelCompleted), detail.findViewById<TextView>(R.id.markCompleteTextView).text)
        // android.R.id.home is the Up arrow's menu item; choosing it finishes the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun backingOutOfAHalfPlayedVideoStoresItsPositionAndReopeningResumesThere() {
        val list = allVideos()
        val detail = open(list, R.id.cardLayout, "Core in 20")
        detail.onPlay(PlayEvent())
        detail.findViewById<JWPlayerView>(R.id.JWPlayerView).seek(20.0)
        detail.onBackPressed()
        // After onPlay and a seek to 20 s, Back stores the item as in progress at that position.
        assertTrue(AppRun.settle(10000) { stored("video-core", "progress")?.asBoolean == true })
        assertEquals(20, stored("video-core", "seekTime")!!.asInt)
        val again = open(list, R.id.cardLayout, "Core in 20")
        again.onPlay(PlayEvent())
        // Reopening from the same list and playing again puts the player back at the stored 20 s.
        assertEquals(20.0, again.findViewById<JWPlayerView>(R.id.JWPlayerView).position, 0.0)
    }

    @Test
    fun aFirstOpenIsStoredAsViewedAndMarkCompleteTogglesBackToViewed() {
        val detail = openCard("Overnight oats")
        // Opening the item is enough to store viewed; mark complete then flips completed on, and a
        // second tap flips it off.
        assertTrue(AppRun.settle(10000) { stored("recipe-oats", "viewed")?.asBoolean == true })
        detail.findViewById<View>(R.id.markCompleteLayout).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-oats", "completed")?.asBoolean == true })
        detail.findViewById<View>(R.id.markCompleteLayout).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-oats", "completed")?.asBoolean == false })
        assertEquals(detail.getString(R.string.labelMarkAsCompleted), detail.findViewById<TextView>(R.id.markCompleteTextView).text)
    }

    @Test
    fun addToMyListAndUndoChangeTheStoredList() {
        val detail = openCard("Salmon power bowl")
        detail.findViewById<View>(R.id.addToListTextView).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-bowl", "added")?.asBoolean == true })
        assertEquals("Recipe", stored("recipe-bowl", "contentType")!!.asString)
        // The undo button only exists once the confirmation has appeared, so this waits for
        // findViewById to stop returning null.
        assertTrue(AppRun.settle { detail.findViewById<View>(R.id.undoBtn) != null })
        detail.findViewById<View>(R.id.undoBtn).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-bowl", "added")?.asBoolean == false })
    }

    @Test
    fun aLockedItemOpensTheBuyPackageScreen() {
        logIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMSDetailActivity::class.java).putExtra("cmsArticleId", "video-ring")
        AppRun.start(intent)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The buy screen is started on the application's shadow, not the detail activity's, so
        // that is where the start is looked for; its intent carries the item's tags.
        assertTrue(AppRun.settle(10000) { app.peekNextStartedActivity()?.component?.className == BuyPackageActivity::class.java.name })
        assertEquals(arrayListOf("Pilates"), app.nextStartedActivity.getSerializableExtra("tagsArray"))
    }

    @Test
    fun anItemThatIsGoneSaysSoAndCloses() {
        logIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMSDetailActivity::class.java).putExtra("cmsArticleId", "video-gone")
        val detail = AppRun.start(intent)
        // An ID with no record finishes the screen and toasts recordNotFound.
        assertTrue(AppRun.settle(10000) { detail.isFinishing })
        assertEquals(detail.getString(R.string.recordNotFound), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVideoShowsItsInstructorAndOpensAnotherVideoOfItsSubCategory() {
        val detail = open(allVideos(), R.id.cardLayout, "Core in 20")
        assertTrue(AppRun.texts(detail).containsAll(listOf("Mia Torres", "Morning stretch")))
        // The first row of the more-videos list is another video of the same subcategory, whose
        // detail in turn lists the first video.
        detail.findViewById<RecyclerView>(R.id.rvMoreVideosList).getChildAt(0).performClick()
        val next = AppRun.next(detail)
        AppRun.settle(10000) { next.findViewById<View>(R.id.markCompleteAddListLayout).visibility == View.VISIBLE }
        assertTrue(AppRun.texts(next).containsAll(listOf("Morning stretch", "Sam Lee", "Core in 20")))
    }

    @Test
    fun aLiveSessionShowsTheBluetoothItemWithTheControlBarGoesFullscreenInLandscapeAndCloses() {
        logIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMSDetailActivity::class.java)
            .putExtra("videoScreenType", VideoScreenType.JoinLive.ordinal)
            .putExtra("playerUrl", "https://cdn.jwplayer.com/live/events/Kq7Xw2Lm.m3u8?DVR")
        val live = AppRun.start(intent) as CMSDetailActivity
        assertTrue(upArrowShown(live))
        live.onControlBarVisibilityChanged(ControlBarVisibilityEvent(true))
        // Showing the control bar adds the Bluetooth menu item but not the media route item; the
        // 300 ms settle gives the menu time to be rebuilt.
        AppRun.settle(300)
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.bluetooth_item)?.visibility)
        assertEquals(null, live.findViewById<View>(R.id.media_route_menu_item))
        // With Bluetooth on, tapping the item starts BleActivity, which gets the live URL as its
        // video URL.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        live.findViewById<View>(R.id.bluetooth_item).performClick()
        val ble = shadowOf(live).nextStartedActivity
        assertEquals(BleActivity::class.java.name, ble.component!!.className)
        assertEquals("https://cdn.jwplayer.com/live/events/Kq7Xw2Lm.m3u8?DVR", ble.getVideoUrl())
        live.onControlBarVisibilityChanged(ControlBarVisibilityEvent(false))
        AppRun.settle(300)
        assertEquals(null, live.findViewById<View>(R.id.bluetooth_item))
        // Landscape hides the action bar. The first Back restores it and keeps the activity open;
        // a later Back finishes it.
        live.onConfigurationChanged(Configuration(live.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertFalse(live.supportActionBar!!.isShowing)
        live.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(AppRun.settle { live.supportActionBar!!.isShowing })
        assertFalse(live.isFinishing)
        live.onBackPressed()
        assertTrue(live.isFinishing)
    }
}
