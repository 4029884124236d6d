/*
 * Tests for link routing: DeepLinkManager routes, short links made by Firebase Dynamic Links,
 * OneSignal pushes and in-app message clicks, and app links resolved through the manifest's VIEW
 * filters. Helpers build the inputs: shortLink() makes a short link, push() runs the app's
 * extender service and openAppLink() resolves an app link to its entry activity. started() drains
 * the intents a screen launched into "Class(extra=value,...)" strings, so each call sees only the
 * launches made since the last one. follow() sends paths through a lazily built
 * NotificationsActivity. The outcome of a route depends on who is logged in, and which site they
 * are at, so most tests log in first; afterSiteChange() replays the site-change round trip.
 */
package com.solvilin.client

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.onesignal.OneSignal
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.NotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

/** Pushes, in-app messages, app links and the deep-link routes. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {

    /**
     * A getter, so the application is looked up on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This resource is both the prefix of every route URI in these tests and the domain prefix
     * handed to the link service.
     */
    private val deepLink get() = app.getString(R.string.deepLink)

    @Before
    fun setUp() = AppRun.boot()

    private fun prefs() = PreferenceHelper.defaultPrefs(app)

    /** Ana, of site 101, logged in from the launcher. */
    private fun loggedIn() = AppRun.logIn("ana@example.com", "Secret123")

    /** A short link made by the link service for [deep], as the club's messages carry them. */
    private fun shortLink(deep: String): Uri {
        // Set only from the success listener; the settle loop polls it, and !! fails if the link
        // was never made.
        var made: Uri? = null
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(deep)).setDomainUriPrefix(deepLink)
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder(app.packageName).build())
            .buildShortDynamicLink().addOnSuccessListener { made = it.shortLink }
        AppRun.settle { made != null }
        return made!!
    }

    /** The screens [from] asked for, as "Class(extra=value,...)". */
    private fun started(from: Activity, wait: Boolean = false): List<String> {
        // wait only blocks until the first intent is queued; launches queued after that are
        // collected by a later call.
        if (wait) AppRun.settle { shadowOf(from).peekNextStartedActivity() != null }
        // Pops intents until the queue is empty and then reverses the popped order. Each string
        // has the short class name plus the extras, sorted by key, e.g.
        // "BuyPackageDetailActivity(packageID=p1,siteID=101)". An intent without extras gives the
        // bare name.
        return generateSequence { shadowOf(from).nextStartedActivity }.map { i ->
            i.component!!.className.substringAfterLast('.') + (i.extras?.keySet()?.sorted()?.joinToString(",", "(", ")") { "$it=${i.extras!!.get(it)}" } ?: "")
        }.toList().reversed()
    }

    /** The notifications list: a screen that follows links. */
    private val host by lazy { Robolectric.buildActivity(NotificationsActivity::class.java).setup().get() }

    private fun follow(path: String): List<String> {
        // The deepLink prefix plus path, so the URI matches the app's own link host.
        DeepLinkManager.handleExternalDeepLink(host, Uri.parse("$deepLink/$path"))
        // Draining the host's queue here keeps one route's launches out of the next route's
        // result.
        return started(host)
    }

    @Test
    fun eachRouteOpensItsScreenWithItsExtras() {
        loggedIn()
        // Expected string for the main tabs when the reload_screen extra names a tab by its string
        // resource.
        val tab = { id: Int -> "BottomMenuTabsActivity(reload_screen=${app.getString(id)})" }
        // Some routes start two screens, for example a detail screen over a push detail, and the
        // expected list is in the order started() returns them.
        val routes = linkedMapOf(
            "sessions" to listOf(tab(R.string.tabExplore)), "workshops" to listOf(tab(R.string.tabExplore)),
            "privates" to listOf(tab(R.string.tabExplore)),
            "sessionDetail?sessionName=Spin&sessionDate=2026-12-18&sessionTime=07:00&sessionID=s1&siteID=101" to listOf(
                "SessionPushDetailActivity(sessionDate=2026-12-18,sessionName=Spin,sessionTime=07:00)",
                "SessionDetailActivity(sessionDate=2026-12-18,sessionID=s1,siteID=101)"),
            "myBooking" to listOf(tab(R.string.tabMyBookings)), "more" to listOf(tab(R.string.tabMore)),
            "buyPackage" to listOf("BuyPackageActivity(giftCardScreenType=more)"),
            "packageDetail?packageName=Gold&packageID=p1" to listOf("BuyPackageActivity(packageName=Gold)", "BuyPackageDetailActivity(packageID=p1,siteID=101)"),
            "myPackage" to listOf("MyPackagesActivity"), "billingHistory" to listOf("BillingHistoryActivity"),
            "visitHistory" to listOf("VisitHistoryActivity"), "stats" to listOf("StatsActivity"),
            "billingInformation" to listOf("BillingInfoActivity"), "aboutUs" to listOf("AboutUsActivity"),
            "viewProfile" to listOf("ViewProfileActivity"), "changePassword" to listOf("ChangePasswordActivity"),
            "newsHome" to listOf("BottomMenuTabsActivity"),
            "newsDetail?articleID=a1&articleName=Yoga" to listOf("CMSDetailActivity(cmsArticleId=a1)", "BottomMenuTabsActivity(cmsArticleName=Yoga)"),
            "newsCategoryDetail?categoryID=c1&categoryName=Recipes" to listOf("BottomMenuTabsActivity(cmsCategoryId=c1)", "BottomMenuTabsActivity(newsCategoryTitle=Recipes)"),
            "referFriend" to listOf("ReferAFriendActivity"), "redeemGiftCard" to listOf("RedeemGiftCardActivity"),
            "editProfile" to listOf("PropertiesActivity(screenType=editProfile)"), "help" to listOf("HelpActivity"),
            "sites?siteID=102" to listOf("SiteChangeActivity(pushType=sites,siteID=102)"),
            "buyGiftCard" to listOf("BuyAGiftCardActivity(giftCardScreenType=more)"),
            "somewhere" to listOf("NavigateActivity"))
        // The path is the assertion message, so a failure names the route.
        routes.forEach { (path, screens) -> assertEquals(path, screens, follow(path)) }
        // Following workshops again stores its name as notificationType.
        follow("workshops")
        assertEquals("workshops", prefs().getString("notificationType", null))
        // A siteID other than the member's own starts the screen for a result, not with a plain
        // start. The asserted code 2001 is the one afterSiteChange() looks for.
        DeepLinkManager.handleExternalDeepLink(host, Uri.parse("$deepLink/buyGiftCard?siteID=102"))
        assertEquals(2001, shadowOf(host).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun routesFollowTheSitesFeaturesAndNeedNoCachedSite() {
        // Nobody is logged in and no site is cached: aboutUs still routes, but help starts
        // nothing.
        assertEquals(listOf("AboutUsActivity"), follow("aboutUs"))
        assertEquals(emptyList<String>(), follow("help"))
        AppRun.logIn("ben@example.com", "Secret456")
        val more = "BottomMenuTabsActivity(reload_screen=${app.getString(R.string.tabMore)})"
        // Each of these routes falls back to the More tab for Ben's login.
        listOf("buyPackage", "referFriend", "redeemGiftCard", "editProfile", "buyGiftCard").forEach { assertEquals(it, listOf(more), follow(it)) }
        // workshops starts nothing for Ben.
        assertEquals(emptyList<String>(), follow("workshops"))
        // A siteID other than Ben's current site turns the route into a site change, and the site
        // change carries the route as pushType.
        assertEquals(listOf("SiteChangeActivity(pushType=sessions,siteID=101)"), follow("sessions?siteID=101"))
        // A link to another host is no route.
        DeepLinkManager.handleExternalDeepLink(host, Uri.parse("https://elsewhere.example.org/aboutUs"))
        // The foreign URI started nothing on the host.
        assertEquals(emptyList<String>(), started(host))
    }

    @Test
    fun bannerLinksOpenTheirRouteOrTheWebPage() {
        loggedIn()
        // The short link resolves to the app's own stats route. wait = true is used because
        // resolving it finishes later.
        DeepLinkManager.handleContentfulDeepLink(host, shortLink("$deepLink/stats").toString(), "Stats")
        assertEquals(listOf("StatsActivity"), started(host, wait = true))
        for ((link, shown) in listOf("http://example.org/a" to "http://example.org/a", "example.org/b" to "https://example.org/b")) {
            DeepLinkManager.handleContentfulDeepLink(host, link, "Offer")
            assertEquals(listOf("BannerDetailActivity(bannerLink=$shown,title=Offer)"), started(host, wait = true))
        }
    }

    /** A push as OneSignal hands it to the app's extender service. */
    private fun push(id: String, text: String, link: String) {
        // The payload puts the push's id under custom.i and its link under custom.a.pushType, with
        // an empty pushType meaning no link.
        val intent = Intent("com.onesignal.NotificationExtender").setPackage(app.packageName)
            .putExtra("json_payload", """{"title":"Club","alert":"$text","custom":{"i":"$id","a":{"pushType":"$link"}}}""")
        // Takes the service the manifest registers for that action; single() fails if there is
        // none or more than one.
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        // The service is created and started directly, as the system would start it.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service) as Class<Service>, intent).create().startCommand(0, 1)
    }

    @Test
    fun pushIsShownListedAndOpened() {
        loggedIn()
        push("n1", "Doors open at six", "")
        push("n2", "A new personal best", shortLink("$deepLink/stats").toString())
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Sorting, then reversing, compares the texts whatever order the notifications were posted
        // in.
        assertEquals(listOf("Doors open at six", "A new personal best"), shown.map { it.extras.getString(Notification.EXTRA_TEXT) }.sorted().reversed())
        assertEquals(Color.BLACK, shown.first().color)

        // The list is opened only after both pushes, so it holds exactly these two rows.
        val list = AppRun.start(Intent(app, NotificationsActivity::class.java))
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        AppRun.settle { rows.childCount == 2 }
        // The filter drops relative times (those containing "ago") and "number word" labels,
        // leaving the texts in row order with the newer push first.
        assertEquals(listOf("A new personal best", "Doors open at six"), AppRun.texts(rows).filter { !it.contains("ago") && !it.matches(Regex("\\d+ \\w+")) })
        // Row 0 carries the stats link and routes to StatsActivity.
        rows.getChildAt(0).findViewById<View>(R.id.notificationLayout).performClick()
        assertEquals(listOf("StatsActivity"), started(list, wait = true))
        rows.getChildAt(1).findViewById<View>(R.id.notificationLayout).performClick()
        // Row 1 has no link, so it opens a detail screen showing the title and the text, which is
        // followed by a newline.
        val details = AppRun.texts(AppRun.next(list))
        assertTrue(details.toString(), details.contains("Club") && details.any { it.startsWith("Doors open at six\n") })
    }

    @Test
    fun inAppMessageClickOpensItsLinkInTheMainTabs() {
        OneSignal.clickInAppMessage(shortLink("$deepLink/myPackage").toString())
        // Before any login, the click starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        loggedIn()
        OneSignal.clickInAppMessage(shortLink("$deepLink/myPackage").toString())
        val tabs = shadowOf(app).nextStartedActivity
        // After login the click goes first to the main tabs with the home tab to reload; the tabs
        // then follow the link.
        assertEquals(app.getString(R.string.tabHome), tabs.getStringExtra("reload_screen"))
        val opened = AppRun.start(tabs)
        val seen = mutableListOf<String>()
        // seen piles up across polls because each started() call drains what was launched since
        // the last one.
        assertTrue(seen.toString(), AppRun.settle { seen += started(opened); "MyPackagesActivity" in seen })
    }

    /** Opens [link] as the system does for an app link: the activity whose VIEW filter takes it. */
    private fun openAppLink(link: Uri): Activity {
        val intent = Intent(Intent.ACTION_VIEW, link)
        // !! fails if no activity's VIEW filter takes the link.
        val entry = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val navigate = AppRun.start(intent.setClassName(app, entry))
        // Waits until the entry activity has launched something and returns that next screen.
        return AppRun.next(navigate.also { AppRun.settle { shadowOf(it).peekNextStartedActivity() != null } })
    }

    @Test
    fun appLinkWithAMemberIdLogsThatMemberIn() {
        // A memberID in the link leads to the landing screen, which logs that member in.
        val landing = openAppLink(Uri.parse("$deepLink/moso?memberID=100200300"))
        assertEquals(listOf("BottomMenuTabsActivity"), started(landing, wait = true))
        assertEquals("5001", prefs().getString("clientID", null))
    }

    @Test
    fun appLinkOfALoggedInMemberOpensItsScreenFromTheMainTabs() {
        loggedIn()
        val tabs = openAppLink(shortLink("$deepLink/aboutUs"))
        val seen = mutableListOf<String>()
        assertTrue(seen.toString(), AppRun.settle { seen += started(tabs); "AboutUsActivity" in seen })
        // The stored link is cleared to "" once the tabs have followed it.
        assertEquals("", prefs().getString("externalDeepLink", null))
    }

    @Test
    fun privatesLinkOpensThePrivateSessionsFromTheExploreTab() {
        loggedIn()
        val tabs = openAppLink(Uri.parse("$deepLink/privates"))
        // The home tab follows the link to the explore tab, brought to the front as CLEAR_TOP|SINGLE_TOP does.
        AppRun.settle { shadowOf(tabs).peekNextStartedActivity() != null }
        // The queued intent is delivered to the existing tabs through onNewIntent, not by starting
        // a new instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tabs, shadowOf(tabs).nextStartedActivity)
        val host = AppRun.next(tabs)
        // Unlike workshops, the privates route stores no notificationType.
        assertNull(prefs().getString("notificationType", null))
        val types = host.findViewById<ListView>(R.id.sessionTypeList)!!
        AppRun.settle { (types.adapter?.count ?: 0) > 0 }
        assertEquals(listOf("Private Reformer \u2022 55 min", "Duet Reformer \u2022 55 min"),
            (0 until types.adapter.count).map { types.adapter.getItem(it) })
        // Back finishes the host screen.
        host.onBackPressed()
        assertTrue(host.isFinishing)
    }

    /** Runs the site change that [from] asked for and hands its result back; the screens [from] asked for. */
    private fun afterSiteChange(from: Activity): List<String> {
        var asked: ShadowActivity.IntentForResult? = null
        // Other for-result intents are popped and dropped until one with code 2001 turns up.
        AppRun.settle { asked = generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.requestCode == 2001 }; asked != null }
        val request = asked!!
        val change = AppRun.start(request.intent)
        // The site-change screen finishes once the server has answered.
        AppRun.settle { change.isFinishing }
        // Hands the screen's result code and data back to from, as onActivityResult would receive
        // them.
        shadowOf(from).receiveResult(request.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        // Returns only the launches from makes after it gets the result.
        return started(from, wait = true)
    }

    @Test
    fun aLinkOfAnotherSiteFollowsItsRouteAfterTheSiteChange() {
        AppRun.logIn("ben@example.com", "Secret456")
        // An app link: Riverside (102) sells no gift cards, the Harbour Club (101) does.
        val tabs = openAppLink(Uri.parse("$deepLink/buyGiftCard?siteID=101"))
        // The route is followed after the site change, so the gift-card screen comes second. The
        // current site then changes to 101.
        assertEquals(listOf("SiteChangeActivity(pushType=buyGiftCard,siteID=101)", "BuyAGiftCardActivity(giftCardScreenType=more)"), afterSiteChange(tabs))
        // The site change stores its site as recentSiteID.
        assertEquals("101", prefs().getString("recentSiteID", null))
        // A push in the notifications list, for Riverside's classes.
        push("n3", "Classes at Riverside", shortLink("$deepLink/sessions?siteID=102").toString())
        val list = AppRun.start(Intent(app, NotificationsActivity::class.java))
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the n3 push is listed in this test, so there is one row.
        AppRun.settle { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.notificationLayout).performClick()
        // The sessions route needs Riverside, so the change back to 102 comes first and the
        // Explore tab follows.
        assertEquals(listOf("SiteChangeActivity(pushType=sessions,siteID=102)", "BottomMenuTabsActivity(reload_screen=${app.getString(R.string.tabExplore)})"),
            afterSiteChange(list))
        assertEquals("102", prefs().getString("recentSiteID", null))
        assertEquals("sessions", prefs().getString("notificationType", null))
        // A link for a site the club doesn't have: the server refuses it and Ben stays at Riverside.
        DeepLinkManager.handleExternalDeepLink(list, Uri.parse("$deepLink/sessions?siteID=999"))
        // The site-change intent is started without receiveResult, so no route follows it.
        AppRun.start(shadowOf(list).nextStartedActivityForResult.intent)
        AppRun.settle { ShadowToast.getTextOfLatestToast() == "Site not found" }
        // The refused change leaves the stored site as it was.
        assertEquals("102", prefs().getString("recentSiteID", null))
    }

    @Test
    fun referralLinkOpensSignUpWithTheReferrer() {
        // The invite parameters are the same ones the refer-a-friend share writes into its link.
        val landing = openAppLink(shortLink("$deepLink/?invitedby=5001&inviteLocation=101&inviteSiteName=Harbour Club&inviteSiteCountryName=Australia"))
        assertEquals(listOf("SignUpActivity(selectedSiteCountry=Australia)"), started(landing, wait = true))
        // The referrer's ID, site and site name are stored for the sign-up.
        assertEquals(listOf("5001", "101", "Harbour Club"), listOf("referrerId", "referrerSiteId", "siteName").map { prefs().getString(it, null) })
    }
}
