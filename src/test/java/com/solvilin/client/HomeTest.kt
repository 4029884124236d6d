/*
 * Drives the main tabs after a login under Robolectric with native graphics. logIn reaches the
 * tabs, tab finds a tab's fragment by its label used as the tag, and homeRows maps the home
 * adapter's view types back to HomeViewType by ordinal. The tests change StubServer tables, the
 * shadow connectivity, permissions and activity results. They trigger refreshes through the swipe
 * listener directly, then check the texts, row types, calendar inserts and started intents.
 */
package com.solvilin.client

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.provider.CalendarContract.Events
import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.stubs.StubServer
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main tabs after a login: the home dashboard, my bookings and the site change. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {

    /** Logs in on the landing and login screens, as a member does; the main tabs open. */
    private fun logIn(email: String, password: String) = AppRun.logIn(email, password) as BottomMenuTabsActivity

    /**
     * Matches substrings, not whole texts, and returns the Boolean from settle, so a caller can
     * assert it.
     */
    private fun shows(activity: Activity, text: String) = AppRun.settle { AppRun.texts(activity).any { it.contains(text) } }

    /** The upcoming session's row scrolled into view, as a member scrolls to it, shows [name]. */
    private fun showsSession(tabs: FragmentActivity, name: String) = AppRun.settle {
        // The list is found again on each poll; while its adapter is null the poll returns false.
        val list = tab(tabs, R.string.tabHome).findViewById<RecyclerView>(R.id.recyclerViewHome)
        val adapter = list.adapter ?: return@settle false
        (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == HomeViewType.TYPE_SESSIONS.ordinal }?.let { list.scrollToPosition(it) }
        AppRun.texts(tabs).any { it.contains(name) }
    }

    /**
     * Throws if the tab's fragment has not been created yet.
     */
    private fun tab(tabs: FragmentActivity, label: Int): View =
        tabs.supportFragmentManager.findFragmentByTag(tabs.getString(label))!!.requireView()

    /** The home rows' types, in order, once the home and its banners are in. */
    private fun homeRows(tabs: FragmentActivity): List<HomeViewType> {
        val list = tab(tabs, R.string.tabHome).findViewById<RecyclerView>(R.id.recyclerViewHome)
        AppRun.settle { (list.adapter?.itemCount ?: 0) > 0 }
        // values()[viewType] holds only while each view type equals its HomeViewType ordinal; any
        // other value throws an out-of-bounds error.
        return (0 until list.adapter!!.itemCount).map { HomeViewType.values()[list.adapter!!.getItemViewType(it)] }
    }

    @Test
    fun theHomeShowsTheMembersHeaderAndTheRowsHerSummaryCallsFor() {
        val tabs = logIn("ana@example.com", "Secret123")
        // The header shows the member's club and first name.
        assertTrue(shows(tabs, "Harbour Club"))
        assertTrue(AppRun.texts(tabs).contains("Ana"))
        val rows = homeRows(tabs)
        listOf(
            HomeViewType.TYPE_FAILED_PAYMENT, HomeViewType.TYPE_PACKAGE_ON_HOLD, HomeViewType.TYPE_PENDING_AGREEMENT,
            HomeViewType.TYPE_SESSIONS, HomeViewType.TYPE_RATING_SESSIONS, HomeViewType.TYPE_STATS, HomeViewType.TYPE_QUICK_ACCESS
        ).forEach { assertTrue("$it in $rows", it in rows) }
        // The packages row is absent for this member at this site; the site-change test expects it
        // after switching.
        assertTrue(HomeViewType.TYPE_PACKAGES !in rows)
        assertTrue(showsSession(tabs, "Power Pilates"))
        // Saves an image of the whole window under the name home.
        AppRun.screenshot(tabs.window.decorView, "home")
    }

    @Test
    fun theHomeShowsTheContentServicesBannersForTheMembersPackagesAndSite() {
        val rows = homeRows(logIn("ana@example.com", "Secret123"))
        listOf(
            HomeViewType.TYPE_HOME_BANNER, HomeViewType.TYPE_CONTENT_BANNER, HomeViewType.TYPE_BODY_BANNER,
            HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL
        ).forEach { assertTrue("$it in $rows", it in rows) }
    }

    @Test
    fun pullToRefreshReloadsTheHome() {
        val tabs = logIn("ana@example.com", "Secret123")
        assertTrue(showsSession(tabs, "Power Pilates"))
        // Renames the first booking on the server, so only a real reload shows the new name.
        StubServer.table("club/bookings")[0].asJsonObject.addProperty("sessionName", "Power Pilates Plus")
        val swipe = tab(tabs, R.string.tabHome).findViewById<SwipeRefreshLayout>(R.id.itemsSwipeToRefresh)
        // Reads the private mListener field by reflection to run the same refresh a pull gesture
        // triggers.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(showsSession(tabs, "Power Pilates Plus"))
    }

    @Test
    fun withoutANetworkTheHomeShowsNoConnectionAndTryAgainReloadsOnceItIsBack() {
        val tabs = logIn("ana@example.com", "Secret123")
        assertTrue(showsSession(tabs, "Power Pilates"))
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The network info is kept so it can be restored later; a null active network then reads
        // as offline.
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val home = tab(tabs, R.string.tabHome)
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.itemsSwipeToRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppRun.settle(500)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility)
        assertTrue(AppRun.texts(tabs).contains(tabs.getString(R.string.noConnection)))

        shadowOf(manager).setActiveNetworkInfo(network)
        // The network is restored before try-again, so the retry can load the home.
        home.findViewById<View>(R.id.btnTryagain).performClick()
        assertTrue(AppRun.settle { home.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility == View.GONE })
        assertTrue(showsSession(tabs, "Power Pilates"))
    }

    @Test
    fun theTabsShowTheTabThatReloadScreenNames() {
        val tabs = logIn("ana@example.com", "Secret123")
        // Starts the tabs with reload_screen set to the My Bookings label, as another screen
        // would.
        val bookings = AppRun.start(
            Intent(tabs, BottomMenuTabsActivity::class.java).putExtra("reload_screen", tabs.getString(R.string.tabMyBookings))
        ) as FragmentActivity
        assertTrue(tab(bookings, R.string.tabMyBookings).isShown)
        // The home fragment is never created when the tabs open straight on My Bookings.
        assertTrue(bookings.supportFragmentManager.findFragmentByTag(tabs.getString(R.string.tabHome)) == null)
    }

    @Test
    fun myBookingsListsTheBookingsUnderTheirDates() {
        val tabs = logIn("ana@example.com", "Secret123")
        tabs.findViewById<View>(R.id.tabMyBookings).performClick()
        assertTrue(shows(tabs, "Yin Yoga"))
        val texts = AppRun.texts(tab(tabs, R.string.tabMyBookings))
        val order = listOf("Tuesday, Jan 12", "Power Pilates", "Thursday, Jan 14", "Sunrise Flow", "Barre Burn", "Wednesday, Jan 20", "Yin Yoga")
        // Filtering keeps only the listed texts in the order they appear, so each date header must
        // come before its sessions.
        assertEquals(order, texts.filter { it in order })
    }

    @Test
    fun myBookingsAsksForTheCalendarAndOnceGrantedWritesTheBookedSessions() {
        val tabs = logIn("ana@example.com", "Secret123")
        tabs.findViewById<View>(R.id.tabMyBookings).performClick()
        // Opening My Bookings itself asks for the permissions; the last request is read from the
        // shadow.
        val request = shadowOf(tabs).lastRequestedPermission
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Both calendar permissions are requested together and in this order.
        assertEquals(calendar.toList(), request.requestedPermissions.toList())
        // The bookings load behind the question (the sync writes nothing yet); then the member grants both.
        assertTrue(shows(tabs, "Yin Yoga"))
        AppRun.settle(1000)
        val app = RuntimeEnvironment.getApplication()
        // No calendar rows are written before the grant, even though the bookings have loaded.
        assertEquals(0, shadowOf(app.contentResolver).insertStatements.size)
        // The grant is recorded in the shadow application first so permission checks pass. Then
        // the result is delivered to the activity, as the system would.
        shadowOf(app).grantPermissions(*calendar)
        tabs.onRequestPermissionsResult(request.requestCode, calendar, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Keeps only inserts into the calendar events table and returns their values.
        fun written() = shadowOf(app.contentResolver).insertStatements.filter { it.uri == Events.CONTENT_URI }.map { it.contentValues }
        AppRun.settle(5000) { written().size == 3 }
        assertEquals(3, written().size)
        // The booked ones (not Barre Burn's wait-list place), at the club's time.
        val powerPilates = written().first { it.getAsString(Events.TITLE) == "Power Pilates" }
        assertEquals(listOf("Power Pilates", "Sunrise Flow", "Yin Yoga"), written().map { it.getAsString(Events.TITLE) }.sorted())
        // The expected start is built in the site's time zone and converted to epoch millis, so
        // the check does not depend on the JVM's default zone.
        assertEquals(ZonedDateTime.of(2027, 1, 12, 18, 30, 0, 0, ZoneId.of("Australia/Sydney")).toInstant().toEpochMilli(), powerPilates.getAsLong(Events.DTSTART))
        assertEquals("1 Wharf Rd, Sydney", powerPilates.getAsString(Events.EVENT_LOCATION))
    }

    @Test
    fun aMemberWithNoBookingsSeesTheEmptyState() {
        // This member has no bookings, so the list loads empty.
        val tabs = logIn("cara@example.com", "Secret789")
        tabs.findViewById<View>(R.id.tabMyBookings).performClick()
        assertTrue(shows(tabs, tabs.getString(R.string.noMyBookingsTitle)))
        // The empty state's texts include the explore tab's label.
        assertTrue(AppRun.texts(tabs).contains(tabs.getString(R.string.tabExplore)))
    }

    @Test
    fun changingTheSiteReloadsTheHomeForTheNewSite() {
        val tabs = logIn("ana@example.com", "Secret123")
        assertTrue(showsSession(tabs, "Power Pilates"))
        tab(tabs, R.string.tabHome).findViewById<View>(R.id.change).performClick()
        // The home asks for the site screen for a result; receiveResult below must be given this
        // same intent.
        val request = shadowOf(tabs).nextStartedActivityForResult
        assertEquals(2001, request.requestCode)
        // Robolectric does not start the requested screen, so it is built here from the request's
        // intent.
        val siteChange = Robolectric.buildActivity(SiteChangeActivity::class.java, request.intent).setup().get()
        val sites = siteChange.findViewById<ListView>(R.id.siteList)
        assertTrue(AppRun.settle { (sites.adapter?.count ?: 0) == 2 })
        // Picks the second of the two sites.
        sites.performItemClick(null, 1, 0)
        assertTrue(AppRun.settle { siteChange.isFinishing })
        // Passes the site screen's result code and intent back to the tabs, as the system would on
        // finish.
        shadowOf(tabs).receiveResult(request.intent, shadowOf(siteChange).resultCode, shadowOf(siteChange).resultIntent)
        assertTrue(shows(tabs, "Riverside Studio"))
        // The packages row that was absent at the first site appears at the new one.
        assertTrue(HomeViewType.TYPE_PACKAGES in homeRows(tabs))
    }
}
