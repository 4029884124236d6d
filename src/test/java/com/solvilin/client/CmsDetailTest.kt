package com.solvilin.client

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.longtailvideo.jwplayer.JWPlayerView
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.stubs.StubServer
import java.time.Duration
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The content detail screen (jobs C4, C5), after logging in through the app: articles, recipes
 * and videos opened as the app opens them; progress and My List as the club server stand-in
 * stores them.
 */
@RunWith(RobolectricTestRunner::class)
class CmsDetailTest {

    /** Logs Ana in through the landing and login screens, with her content tags as the home tab stores them. */
    private fun logIn() {
        AppRun.logIn("ana@example.com", "Secret123")
        PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()).edit().putString("tags", "[\"Yoga\",\"All\"]").apply()
    }

    /** Opens an item by id, as My List and the links do, and lets it load. */
    private fun openById(id: String): CMSDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CMSDetailActivity::class.java)
            .putExtra("cmsArticleId", id)
            .putExtra("fromScreen", MoreTitle.NoCase.value)
            .putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
        val detail = AppRun.start(intent) as CMSDetailActivity
        AppRun.settle(10000) { detail.findViewById<View>(R.id.markCompleteAddListLayout).visibility == View.VISIBLE }
        return detail
    }

    /** Ana's stored status of an item on the club server stand-in. */
    private fun stored(contentId: String, field: String) = StubServer.table("club/content").map { it.asJsonObject }
        .firstOrNull { it.get("clientID").asString == "5001" && it.get("contentID").asString == contentId }?.get(field)

    /** Lets the player run for the given time on the main looper's clock. */
    private fun watch(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun anArticleShowsItsTitleCoverAndMarkdownBody() {
        logIn()
        val detail = openById("article-breathe")
        val texts = AppRun.texts(detail)
        assertTrue(texts.contains("Breathe like a Pilates teacher"))
        assertTrue(texts.any { it.startsWith("Breathe in through the nose") })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.newsCoverImage).visibility)
    }

    @Test
    fun aRecipeShowsItsTabs() {
        logIn()
        val detail = openById("recipe-oats")
        assertTrue(AppRun.texts(detail).containsAll(listOf("Ingredients", "Directions", "Nutrients")))
        detail.findViewById<View>(R.id.directionsBtnLayout).performClick()
        assertTrue(AppRun.texts(detail).any { it.startsWith("Stir everything together") })
    }

    @Test
    fun aVideoPlayedToItsEndIsMarkedCompleted() {
        logIn()
        val detail = openById("video-core")
        val player = detail.findViewById<JWPlayerView>(R.id.JWPlayerView)
        assertTrue(player.file.endsWith("/Kq7Xw2Lm-" + detail.getString(R.string.JWPlayerID) + ".mp4"))
        watch(JWPlayerView.LENGTH_SECONDS.toLong() + 2)
        assertTrue(AppRun.settle(10000) { stored("video-core", "completed")?.asBoolean == true })
        assertEquals(detail.getString(R.string.labelCompleted), detail.findViewById<TextView>(R.id.markCompleteTextView).text)
    }

    @Test
    fun backingOutOfAHalfPlayedVideoStoresItsPositionAndReopeningResumesThere() {
        logIn()
        val detail = openById("video-core")
        watch(21)
        detail.onBackPressed()
        assertTrue(AppRun.settle(10000) { stored("video-core", "progress")?.asBoolean == true })
        assertEquals(20, stored("video-core", "seekTime")!!.asInt)
        val again = openById("video-core")
        watch(2)
        assertTrue(again.findViewById<JWPlayerView>(R.id.JWPlayerView).position >= 20.0)
    }

    @Test
    fun aFirstOpenIsStoredAsViewedAndMarkCompleteTogglesBackToViewed() {
        logIn()
        val detail = openById("recipe-oats")
        assertTrue(AppRun.settle(10000) { stored("recipe-oats", "viewed")?.asBoolean == true })
        detail.findViewById<View>(R.id.markCompleteLayout).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-oats", "completed")?.asBoolean == true })
        detail.findViewById<View>(R.id.markCompleteLayout).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-oats", "completed")?.asBoolean == false })
        assertEquals(detail.getString(R.string.labelMarkAsCompleted), detail.findViewById<TextView>(R.id.markCompleteTextView).text)
    }

    @Test
    fun addToMyListAndUndoChangeTheStoredList() {
        logIn()
        val detail = openById("recipe-bowl")
        detail.findViewById<View>(R.id.addToListTextView).performClick()
        assertTrue(AppRun.settle(10000) { stored("recipe-bowl", "added")?.asBoolean == true })
        assertEquals("Recipe", stored("recipe-bowl", "contentType")!!.asString)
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
        assertTrue(AppRun.settle(10000) { app.peekNextStartedActivity()?.component?.className == BuyPackageActivity::class.java.name })
        assertEquals(arrayListOf("Pilates"), app.nextStartedActivity.getSerializableExtra("tagsArray"))
    }

    @Test
    fun anItemThatIsGoneSaysSoAndCloses() {
        logIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMSDetailActivity::class.java).putExtra("cmsArticleId", "video-gone")
        val detail = AppRun.start(intent)
        assertTrue(AppRun.settle(10000) { detail.isFinishing })
        assertEquals(detail.getString(R.string.recordNotFound), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVideoShowsItsInstructorAndOpensAnotherVideoOfItsSubCategory() {
        logIn()
        val detail = openById("video-core")
        assertTrue(AppRun.texts(detail).containsAll(listOf("Mia Torres", "Morning stretch")))
        detail.findViewById<RecyclerView>(R.id.rvMoreVideosList).getChildAt(0).performClick()
        val next = AppRun.next(detail)
        AppRun.settle(10000) { next.findViewById<View>(R.id.markCompleteAddListLayout).visibility == View.VISIBLE }
        assertTrue(AppRun.texts(next).containsAll(listOf("Morning stretch", "Sam Lee", "Core in 20")))
    }

    @Test
    fun aLiveSessionPlaysInThePlayerAndStopsWhenLeft() {
        logIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMSDetailActivity::class.java)
            .putExtra("videoScreenType", VideoScreenType.JoinLive.ordinal)
            .putExtra("playerUrl", "https://cdn.jwplayer.com/live/events/Kq7Xw2Lm.m3u8?DVR")
        val live = Robolectric.buildActivity(CMSDetailActivity::class.java, intent).setup()
        val player = live.get().findViewById<JWPlayerView>(R.id.JWPlayerView)
        watch(5)
        assertTrue(player.position > 0)
        player.performClick()
        val menu = MenuBuilder(live.get())
        live.get().onCreateOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.bluetooth_item).isVisible)
        assertFalse(menu.findItem(R.id.media_route_menu_item).isVisible)
        live.pause().stop()
        val left = player.position
        watch(5)
        assertEquals(left, player.position, 0.0)
    }
}
