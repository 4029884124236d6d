/*
 * Drives the app's video library screens under Robolectric. Each test logs in, waits for the
 * content tags to be stored, then reaches the library through the explore tab, a home banner or a
 * link. It then clicks views and checks the texts, row titles, visibilities and started intents
 * that follow. The helpers share one flow: explore reaches the CMS home, cards and card find a
 * horizontal row and scroll until a titled card is attached, sheet and pick drive the bottom
 * sheets, and follow resolves a link to its VIEW-filter activity and hands what that starts back
 * to the open tabs. Tests edit StubServer tables before or during a run, so the seeded data
 * decides every expected list.
 */
package com.solvilin.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The video library's lists: CMS home, category and sub-category, the sorted and filtered list, My List, and the ways in: the explore tab, the home's banner, links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class CmsListTest {

    /**
     * A getter rather than a stored value, so each access asks RuntimeEnvironment for the current
     * test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Logs [email] in, lets the home store the content tags, and opens the explore tab as a member does. */
    private fun explore(email: String = "ana@example.com", password: String = "Secret123", before: () -> Unit = {}): BottomMenuTabsActivity {
        // The cast throws ClassCastException if the login ends on any screen other than the tabs.
        val tabs = AppRun.logIn(email, password) as BottomMenuTabsActivity
        AppRun.settle(10000) { PreferenceHelper.defaultPrefs(app).getString("tags", null) != null }
        // The hook runs only after the tags are stored and before the explore tab is clicked, so
        // its table edits land after login but before the library's lists are fetched.
        before()
        tabs.findViewById<View>(R.id.tabExplore).performClick()
        // "Nourish" is a category title in the seeded content; its appearance is the sign that the
        // CMS home has rendered.
        AppRun.settle(10000) { "Nourish" in AppRun.texts(tabs) }
        return tabs
    }

    /**
     * Waits a fixed 1000 first, then reads only the attached children, so rows scrolled off screen
     * are not counted. Every row must hold an articleTitle TextView, or reading its text throws.
     */
    private fun rows(activity: Activity, id: Int): List<String> {
        AppRun.settle(1000)
        val list = activity.findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.articleTitle).text.toString() }
    }

    /**
     * Looks only at attached children and takes the first whose texts contain the given text;
     * throws NoSuchElementException when none does.
     */
    private fun child(list: RecyclerView, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppRun.texts(it) }

    /** The CMS home's row of [category]: its horizontal list of cards. */
    private fun cards(tabs: Activity, category: String): RecyclerView =
        child(tabs.findViewById(R.id.revRecentArticleList), category).findViewById(R.id.categoryArticleList)

    /** The card titled [title], scrolled into view as a member swipes to it. */
    private fun card(list: RecyclerView, title: String): View {
        // Steps one adapter position at a time and checks every attached child after each step.
        // The card is usually found before its own position is reached, because several cards are
        // attached at once.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            AppRun.settle(200)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in AppRun.texts(it) }?.let { return it }
        }
        // Reached only when no scroll position ever brings a card with that title into the
        // attached views.
        throw AssertionError("no card $title")
    }

    private fun sheet(activity: AppCompatActivity): DialogFragment {
        AppRun.settle(500)
        // Takes the last DialogFragment in the manager's list, which is the sheet opened most
        // recently. The 500 wait gives it time to attach first.
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    }

    private fun pick(sheet: DialogFragment, text: String) {
        // The sheet's rows live in its dialog, not in the activity, so they are looked up through
        // requireDialog.
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.rcActionRecyclerView)
        // Lets the sheet's adapter bind its rows before child searches them; the wait after the
        // click lets the sheet's action reach the list.
        AppRun.settle(300)
        child(list, text).performClick()
        AppRun.settle(300)
    }

    /** Follows [link] as the system does: its VIEW filter's activity (the app-link entry) starts and brings back the open [tabs], whose home tab follows it. */
    private fun follow(link: String, tabs: Activity) {
        // nextStartedActivity pops each intent already recorded, so the later peeks see only
        // intents caused by this link.
        while (shadowOf(tabs).nextStartedActivity != null) continue
        // ACTION_VIEW with CATEGORY_BROWSABLE matches the same intent filters a browser link
        // would.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Fails with a null-pointer error if no activity declares a filter for the link.
        // setClassName on the next line then makes the intent explicit for that activity.
        val entry = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        val navigate = AppRun.start(view.setClassName(entry.packageName, entry.name))
        // Waits until the entry activity has asked to start something before its intent is handed
        // to the tabs.
        AppRun.settle { shadowOf(navigate).peekNextStartedActivity() != null }
        AppRun.newIntent(navigate, tabs)
        // peekNextStartedActivity leaves the tabs' intent queued, so opened can still pop and read
        // it after follow returns.
        assertTrue(AppRun.settle(10000) { shadowOf(tabs).peekNextStartedActivity() != null })
        AppRun.newIntent(tabs, tabs)
    }

    /** The screen [from] asked for next, once it asks: its class and the extra [key]. */
    private fun opened(from: Activity, key: String): Pair<String, String?> {
        assertTrue(AppRun.settle(10000) { shadowOf(from).peekNextStartedActivity() != null })
        val intent = shadowOf(from).nextStartedActivity
        // The component is required, so each screen checked must be started with an explicit
        // intent. The extra is null when the key is missing.
        return intent.component!!.className to intent.getStringExtra(key)
    }

    @Test
    fun cmsHomeShowsHeadlinesTypesAndCategoriesFromTheContentService() {
        val tabs = explore()
        val texts = AppRun.texts(tabs)
        // The assertion message prints every text on screen, so a failure shows what was rendered
        // instead.
        assertTrue(texts.toString(), listOf("New this week", "All Videos", "Move", "Breathe like a Pilates teacher", "Nourish", "Overnight oats").all { it in texts })
        // Only locked cards show the lock.
        assertEquals(View.GONE, card(cards(tabs, "Move"), "Breathe like a Pilates teacher").findViewById<View>(R.id.articleLockLayout).visibility)
        assertEquals(View.VISIBLE, card(cards(tabs, "Studio only"), "Ring flow").findViewById<View>(R.id.articleLockLayout).visibility)
        // A sessions link shows the tab again; hidden once more and flagged to reload (as a
        // deep-linked screen's back does), the tabs made anew show it before its view is made.
        follow("${app.getString(R.string.deepLink)}/sessions", tabs)
        // Switching to the home tab hides the explore tab before the reload flag is set.
        tabs.findViewById<View>(R.id.tabHome).performClick()
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), "reloadDigital", true)
        // recreate returns a new activity; the old tabs reference is stale from here, so the check
        // reads again.
        val again = AppRun.recreate(tabs)
        assertTrue(AppRun.settle(10000) { "Nourish" in AppRun.texts(again) })
    }

    @Test
    fun categoryOpensItsListAndSubCategoryItsItems() {
        val tabs = explore()
        // Clicks the viewAll button inside the Move row, not the row itself.
        child(tabs.findViewById(R.id.revRecentArticleList), "Move").findViewById<View>(R.id.viewAll).performClick()
        // next casts the screen the tabs started and fails if it is not the category list.
        val category = AppRun.next(tabs) as CMSCategoryListActivity
        AppRun.settle { "Mobility" in AppRun.texts(category) }
        assertTrue(AppRun.texts(category).containsAll(listOf("Move", "Breathe like a Pilates teacher", "Mobility")))
        child(category.findViewById(R.id.recyclerViewAllCategories), "Mobility").findViewById<View>(R.id.cardView).performClick()
        val sub = AppRun.next(category) as CMSSubCategoryActivity
        // The sub-category's items are compared in their exact order, not just for presence.
        assertEquals(listOf("Core in 20", "Morning stretch"), rows(sub, R.id.rvSubCatArticleList))
    }

    @Test
    fun aVideoBesideASubCategoryCardOpensWithTheCategorysOtherItems() {
        val tabs = explore {
            // The new entry names cat-move as its category, so it shows in the Move row next to
            // the sub-category cards once the explore tab loads.
            StubServer.table("content/entries").add(JsonParser.parseString("""{"id": "video-plank", "type": "articleType3", "fields": {"title": "Plank basics", "image": "img-video",
                "category": "cat-move", "tags": ["tag-all"], "mediaID": "Pl5Kb2Xc", "duration": 5, "sortOrder": 3}}"""))
        }
        card(cards(tabs, "Move"), "Plank basics").performClick()
        val detail = AppRun.next(tabs) as CMSDetailActivity
        @Suppress("UNCHECKED_CAST")
        val others = (detail.intent.getSerializableExtra("VideoList") as ArrayList<Any?>)
        // The list must be non-empty with no null items; the message prints the list when it is
        // not.
        assertTrue(others.toString(), others.isNotEmpty() && null !in others)
        assertTrue(AppRun.settle(10000) { "Breathe like a Pilates teacher" in AppRun.texts(detail) })
    }

    @Test
    fun videosSortFilterAndAFilterThatMatchesNothingIsUndoneFromItsChip() {
        val tabs = explore()
        // Opens the all-videos list from the content-type row, using its title string to find the
        // row.
        child(tabs.findViewById(R.id.rvContentTypeList), tabs.getString(R.string.allVideosTitle)).performClick()
        val list = AppRun.next(tabs) as CMSListActivity
        // Waits until three rows are attached; the seeded data gives the default order checked
        // next.
        AppRun.settle { rows(list, R.id.rvCmsList).size == 3 }
        assertEquals(listOf("Core in 20", "Morning stretch", "Ring flow"), rows(list, R.id.rvCmsList))
        assertTrue(AppRun.texts(list).containsAll(listOf(R.string.labelFilterMostRecent, R.string.labelFilterLengths, R.string.labelFilterInstructors).map { list.getString(it) }))

        list.findViewById<View>(R.id.mostRecentLayout).performClick()
        // The sort sheet applies its pick at once; no results button is pressed.
        pick(sheet(list), list.getString(R.string.labelFilterZtoA))
        // Z to A reverses the default order of the three titles.
        assertEquals(listOf("Ring flow", "Morning stretch", "Core in 20"), rows(list, R.id.rvCmsList))

        list.findViewById<View>(R.id.allLengthLayout).performClick()
        val lengths = sheet(list)
        pick(lengths, list.getString(R.string.labelFilterLessTenMin))
        // Unlike the sort sheet, the lengths and instructors sheets are confirmed with
        // btnViewResults.
        lengths.requireDialog().findViewById<Button>(R.id.btnViewResults).performClick()
        // Of the three videos, only one is under ten minutes.
        assertEquals(listOf("Morning stretch"), rows(list, R.id.rvCmsList))

        list.findViewById<View>(R.id.allInstructorsLayout).performClick()
        var instructors = sheet(list)
        pick(instructors, "Mia Torres")
        instructors.requireDialog().findViewById<Button>(R.id.btnViewResults).performClick()
        AppRun.settle(500)
        // The instructor filter stacks on the length filter, and no video meets both, so the
        // no-records text shows.
        assertTrue(list.getString(R.string.recordNotFound) in AppRun.texts(list))
        // The chips stay above the "no records" panel, so the member takes the filter back.
        val chip = IntArray(2).also { list.findViewById<View>(R.id.allInstructorsLayout).getLocationInWindow(it) }[1] + list.findViewById<View>(R.id.allInstructorsLayout).height
        val panel = IntArray(2).also { list.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).getLocationInWindow(it) }[1]
        // The message prints both values, so a failure shows by how far the chip and the panel
        // overlap.
        assertTrue("$chip <= $panel", chip <= panel)
        // Picking the same instructor again removes that filter. The one row that comes back shows
        // the length filter still holds.
        list.findViewById<View>(R.id.allInstructorsLayout).performClick()
        instructors = sheet(list)
        pick(instructors, "Mia Torres")
        instructors.requireDialog().findViewById<Button>(R.id.btnViewResults).performClick()
        assertEquals(listOf("Morning stretch"), rows(list, R.id.rvCmsList))
    }

    @Test
    fun myListShowsTheAddedItemsAndRemovingOneUpdatesTheServer() {
        val tabs = explore()
        tabs.findViewById<View>(R.id.myListButton).performClick()
        val myList = AppRun.next(tabs) as CMSMyListActivity
        // Waits until both My List rows are attached before their titles are compared.
        AppRun.settle { rows(myList, R.id.rvMyList).size == 2 }
        assertEquals(listOf("Morning stretch", "Breathe like a Pilates teacher"), rows(myList, R.id.rvMyList))
        // The completed article shows its tick; the stretch, still in progress, doesn't.
        val ticks = myList.findViewById<RecyclerView>(R.id.rvMyList).let { l -> (0..1).map { l.getChildAt(it).findViewById<View>(R.id.checkboxBtn).isShown } }
        assertEquals(listOf(false, true), ticks)

        // Opens the more menu of the first row, the stretch video.
        myList.findViewById<RecyclerView>(R.id.rvMyList).getChildAt(0).findViewById<View>(R.id.verticalMore).performClick()
        // The return value is unused; the call only waits for the sheet to attach.
        sheet(myList)
        // The sheet stays open when the phone turns, and its pick still reaches the list.
        val turned = AppRun.recreate(myList) as CMSMyListActivity
        // removeTextView sits in the sheet's view, so it is found through requireView rather than
        // requireDialog.
        sheet(turned).requireView().findViewById<View>(R.id.removeTextView).performClick()
        AppRun.settle { rows(turned, R.id.rvMyList).size == 1 }
        assertEquals(listOf("Breathe like a Pilates teacher"), rows(turned, R.id.rvMyList))
        // Finds the member's stored entry for the removed video by its contentID in the
        // club/content table.
        val stored = StubServer.table("club/content").map { it.asJsonObject }.first { it.get("contentID").asString == "video-stretch" }
        // Removing the video sets its added flag to false on the server rather than deleting the
        // entry.
        assertEquals(false, stored.get("added").asBoolean)
    }

    @Test
    fun anEmptyMyListSaysSo() {
        // This member has nothing in My List, so the list loads empty.
        val tabs = explore("cara@example.com", "Secret789")
        tabs.findViewById<View>(R.id.myListButton).performClick()
        val myList = AppRun.next(tabs) as CMSMyListActivity
        assertTrue(AppRun.settle { myList.getString(R.string.recordNotFound) in AppRun.texts(myList) })
        // The empty state shows the try-again button with its standard label.
        assertEquals(myList.getString(R.string.btnTryAgain), myList.findViewById<Button>(R.id.btnTryAgain).text)
    }

    @Test
    fun theHomesContentBannerOpensTheLibraryAndBackBringsTheTabBarBack() {
        val tabs = explore()
        tabs.findViewById<View>(R.id.tabHome).performClick()
        // The home fragment is found by its tab label used as the fragment tag.
        val home = tabs.supportFragmentManager.findFragmentByTag(tabs.getString(R.string.tabHome))!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewHome)
        // The adapter may be null at first, so an item count of zero is used until it exists; the
        // wait ends once any row has the content-banner view type.
        AppRun.settle(10000) { (0 until (home.adapter?.itemCount ?: 0)).any { home.adapter!!.getItemViewType(it) == HomeViewType.TYPE_CONTENT_BANNER.ordinal } }
        val banner = (0 until home.adapter!!.itemCount).first { home.adapter!!.getItemViewType(it) == HomeViewType.TYPE_CONTENT_BANNER.ordinal }
        // Scrolling binds the banner's view holder. Without it, findViewHolderForAdapterPosition
        // returns null and the !! throws.
        home.scrollToPosition(banner)
        AppRun.settle(300)
        home.findViewHolderForAdapterPosition(banner)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        AppRun.settle(10000) { "Nourish" in AppRun.texts(tabs) }
        val bar = tabs.findViewById<View>(R.id.bottom_navigation)
        // The bottom bar is hidden while the library is open from the banner.
        assertEquals(View.GONE, bar.visibility)
        // Back goes through the dispatcher, as the system back does.
        tabs.onBackPressedDispatcher.onBackPressed()
        AppRun.settle(500)
        assertEquals(View.VISIBLE, bar.visibility)
        // The explore tab, made before, keeps its tab bar too.
        tabs.findViewById<View>(R.id.tabExplore).performClick()
        AppRun.settle(500)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun libraryLinksOpenTheirScreenInTheOpenTabs() {
        // Logs in without explore, so no library screen exists before the link.
        val tabs = AppRun.logIn("ana@example.com", "Secret123") as BottomMenuTabsActivity
        val deepLink = app.getString(R.string.deepLink)
        follow("$deepLink/newsHome", tabs)
        assertTrue(AppRun.settle(10000) { "Nourish" in AppRun.texts(tabs) })
        // Unlike the banner path, a link leaves the bottom bar visible.
        assertEquals(View.VISIBLE, tabs.findViewById<View>(R.id.bottom_navigation).visibility)
        // The article is named in a URL-encoded query, and the app maps that name to the entry's
        // id.
        follow("$deepLink/newsDetail?articleName=Overnight%20oats", tabs)
        assertEquals(CMSDetailActivity::class.java.name to "recipe-oats", opened(tabs, "cmsArticleId"))
    }

    @Test
    fun anArticlesLinkOpensItsScreenThroughTheAppLinkEntry() {
        val deepLink = app.getString(R.string.deepLink)
        val tabs = explore {
            // Rewrites the seeded entry's markdown to hold a link built from the deepLink string,
            // before the explore tab loads it.
            StubServer.table("content/entries").map { it.asJsonObject }.first { it.get("id").asString == "article-breathe" }
                .getAsJsonObject("fields").addProperty("content", "More to eat in [Nourish]($deepLink/newsCategoryDetail?categoryID=cat-nourish).")
        }
        card(cards(tabs, "Move"), "Breathe like a Pilates teacher").performClick()
        val detail = AppRun.next(tabs)
        // After the wait, the markdown view's first child is taken as the TextView holding the
        // rendered text.
        val text = AppRun.settle(10000) { "Nourish" in AppRun.texts(detail.findViewById(R.id.mMarkDownView)) }.let {
            (detail.findViewById<android.view.ViewGroup>(R.id.mMarkDownView).getChildAt(0) as TextView)
        }
        (text.text as Spanned).getSpans(0, text.text.length, URLSpan::class.java).single().onClick(text)
        val link = shadowOf(detail).nextStartedActivity.data.toString()
        // The link reaches the system unchanged: the deepLink string with the category path and
        // query.
        assertEquals("app://links.example.com/newsCategoryDetail?categoryID=cat-nourish", link)
        follow(link, tabs)
        // The category id in the link is resolved to its title, which is passed as the
        // newsCategoryTitle extra.
        assertEquals(CMSCategoryListActivity::class.java.name to "Nourish", opened(tabs, "newsCategoryTitle"))
    }
}
