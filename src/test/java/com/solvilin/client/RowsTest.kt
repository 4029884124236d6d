/*
 * Drives the home screen's rows through Robolectric against the StubServer tables. Each test logs
 * a member in, finds a row by HomeViewType and clicks its controls. It then follows the activities
 * each click starts and checks the screen, the latest toast or the server rows. The JVM default
 * time zone is switched to Australia/Sydney before every test and restored afterwards, so booking
 * times are read on one fixed clock. Check-in flows end in backToTabs, which hands the check-in
 * screen's started intent back to the tabs that are already open.
 */
package com.solvilin.client

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BarcodeCheckinActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.ContactLessCheckInActivity
import com.solvilin.client.view.activity.EvoltResultsActivity
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.activity.RateSessionActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SlideCheckInActivity
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.activity.WeightGraphActivity
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.stubs.StubServer
import java.time.Duration
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The home rows' actions: slide and contactless check-in with the rules that pick
 * session or general check-in or a refusal, the rating row and visit history, the body-scan row
 * and its graphs, stats, and the screens the other rows open. Dana (5005) has a booking at the
 * Harbour Club that starts in 30 minutes by the club's clock, as the phone of a member there sees it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RowsTest {

    /**
     * Captured when the test instance is built, which is before clubClock runs, so deviceClock
     * restores the zone the JVM had before this test.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Every time the app under test formats or compares booking times, it reads this JVM-wide
     * default, so whether a booking "starts soon" depends on it.
     */
    @Before
    fun clubClock() = TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"))

    /**
     * Puts the original zone back so that later test classes in the same JVM don't inherit the
     * club's zone.
     */
    @After
    fun deviceClock() = TimeZone.setDefault(zone)

    /**
     * The cast throws ClassCastException if login lands on any screen other than the main tabs,
     * for example a policies screen.
     */
    private fun logIn(email: String, password: String) = AppRun.logIn(email, password) as BottomMenuTabsActivity

    private fun home(tabs: BottomMenuTabsActivity) = AppRun.home(tabs)

    private fun row(tabs: BottomMenuTabsActivity, type: HomeViewType) = AppRun.homeRow(tabs, type)

    /** The intent [from] started, delivered to the open main tabs as CLEAR_TOP|SINGLE_TOP does. */
    private fun backToTabs(from: Activity, tabs: BottomMenuTabsActivity): Intent {
        // Waits until [from] has queued an activity start. Without this wait, nextStartedActivity
        // could be null and the component!! below would throw.
        AppRun.settle { shadowOf(from).peekNextStartedActivity() != null }
        // Unlike the peek above, this call removes the intent from the queue, so it can be read
        // only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(BottomMenuTabsActivity::class.java.name, intent.component!!.className)
        // Robolectric doesn't route an intent to an activity that is already open. Calling
        // onNewIntent by hand gives the tabs the intent a device would deliver to the existing
        // instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tabs, intent)
        // Lets the tabs finish handling the new intent before callers assert on toasts or server
        // rows.
        AppRun.settle(500)
        return intent
    }

    /**
     * Reads the live table on every call, so status changes the app makes and edits the test makes
     * with addProperty are both seen. first throws NoSuchElementException when no booking has the
     * ID.
     */
    private fun booking(id: String) = StubServer.table("club/bookings").map { it.asJsonObject }.first { it.get("bookingID").asString == id }

    /**
     * Prefers the text of a toast built with a custom TextView, and otherwise falls back to
     * ShadowToast's text. It is null when no toast has been shown.
     */
    private fun latestToast(): String? = ShadowToast.getLatestToast()?.let { (it.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }

    /**
     * Returns the wait's result, so a test can assertTrue that some text in the activity came to
     * contain [text].
     */
    private fun texts(activity: Activity, text: String) = AppRun.settle { AppRun.texts(activity).any { it.contains(text) } }

    @Test
    fun slidingChecksInToTheBookingThatStartsSoonAndTheTabsShowIt() {
        val tabs = logIn("dana@example.com", "Secret789")
        val session = row(tabs, HomeViewType.TYPE_SESSIONS)
        assertEquals("Lunchtime HIIT", session.findViewById<TextView>(R.id.sessionName).text.toString())
        // The start-time label begins with the check-in wording, not a plain time. This relies on
        // the booking being near its start on the clock set in clubClock.
        assertTrue(session.findViewById<TextView>(R.id.classStartTime).text.startsWith(tabs.getString(R.string.labelSessionCheckPart1)))

        session.findViewById<View>(R.id.checkIn).performClick()
        val slide = AppRun.next(tabs) as SlideCheckInActivity
        assertTrue(AppRun.texts(slide).contains("Harbour Club • Studio 2"))
        // Setting progress to 100 stands for dragging the slider all the way; that is what sends
        // the check-in.
        slide.findViewById<SeekBar>(R.id.sliderCheckInBtn).progress = 100
        val intent = backToTabs(slide, tabs)

        // Checked on the server's booking row, so it proves the request reached the server, not
        // just that the screen changed.
        assertEquals("checkedIn", booking("B-401").get("bookingStatus").asString)
        // The tabs are told to reload by the My Bookings tab label, compared through the string
        // resource.
        assertEquals(tabs.getString(R.string.tabMyBookings), intent.getStringExtra("reload_screen"))
        assertEquals("Check-in complete", latestToast())
    }

    @Test
    fun aRefusedSlideIsShownAndTheSliderCanBeTriedAgain() {
        val tabs = logIn("dana@example.com", "Secret789")
        row(tabs, HomeViewType.TYPE_SESSIONS).findViewById<View>(R.id.checkIn).performClick()
        val slide = AppRun.next(tabs) as SlideCheckInActivity
        // Moving the booking to another client ID on the server makes this member's check-in fail,
        // which triggers the refusal path.
        booking("B-401").addProperty("clientID", "5001")
        val slider = slide.findViewById<SeekBar>(R.id.sliderCheckInBtn)
        slider.progress = 100
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Booking not found" })
        // After a refusal the slider snaps back to 0 and no touch listener is left on it, so the
        // member can drag it again.
        assertEquals(0, slider.progress)
        assertEquals(null, shadowOf(slider).onTouchListener)

        // Giving the booking back to the member lets the same open screen retry without being
        // reopened.
        booking("B-401").addProperty("clientID", "5005")
        slider.progress = 100
        backToTabs(slide, tabs)
        assertEquals("checkedIn", booking("B-401").get("bookingStatus").asString)
    }

    /** The home's contactless check-in: the scanner it opens, and the code the camera hands back. */
    private fun scan(tabs: BottomMenuTabsActivity, code: String): ContactLessCheckInActivity {
        // The click opens the scanner screen first; the check-in screen only follows once a code
        // comes back.
        home(tabs).findViewById<View>(R.id.contactLessCheckInLayout).performClick()
        val scanner = AppRun.next(tabs) as QRCodeScanActivity
        // The scanner starts the capture screen for a result. Robolectric only records that start,
        // so the test answers it itself with receiveResult below.
        val capture = shadowOf(scanner).nextStartedActivityForResult
        // Removes the same capture start from the plain started-activity queue, so the next start
        // read from the scanner is the check-in screen.
        shadowOf(scanner).nextStartedActivity
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", capture.intent.component!!.className)
        // The extras match what the ZXing capture activity returns: SCAN_RESULT holds the text and
        // SCAN_RESULT_FORMAT its format.
        shadowOf(scanner).receiveResult(capture.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
        // The scanner closes itself once it has passed the code on.
        assertTrue(scanner.isFinishing)
        return AppRun.next(scanner) as ContactLessCheckInActivity
    }

    @Test
    fun aScannedSiteCodeChecksInToTheSessionAndTheHomeShowsTheMessage() {
        val tabs = logIn("dana@example.com", "Secret789")
        row(tabs, HomeViewType.TYPE_SESSIONS)
        // "101" is the ID of the site where the member's booking starts soon (picking the first
        // site in SignUpTest stores the same ID). That combination yields a session check-in.
        val checkIn = scan(tabs, "101")
        assertEquals("sessionCheckin", checkIn.intent.getStringExtra("checkInType"))
        backToTabs(checkIn, tabs)
        assertEquals("checkedIn", booking("B-401").get("bookingStatus").asString)
        assertEquals("Checked in to Lunchtime HIIT at Harbour Club", latestToast())
        // The message is shown as a toast, and none is left stored for later; a missing key and an
        // empty string both count as empty.
        assertEquals("", PreferenceHelper.defaultPrefs(tabs).getString("checkInStatusMsg", null) ?: "")
    }

    @Test
    fun withoutABookingSoonAGeneralMembershipChecksInGenerallyAndAnUnknownCodeIsRefused() {
        val tabs = logIn("eli@example.com", "Secret321")
        row(tabs, HomeViewType.TYPE_SESSIONS)
        // With no booking soon but with a general membership, even an unknown code opens the
        // check-in screen in general mode; the refusal is shown there.
        val unknown = scan(tabs, "not-a-club")
        assertEquals("generalCheckin", unknown.intent.getStringExtra("checkInType"))
        assertTrue(texts(unknown, "This code is not a check-in code of the club"))
        // After the refusal nothing further is started, so the member stays on the check-in
        // screen.
        assertEquals(null, shadowOf(unknown).peekNextStartedActivity())

        // A real site ID on the same path checks in generally and returns to the tabs with the
        // site's welcome.
        backToTabs(scan(tabs, "102"), tabs)
        assertEquals("Welcome to Riverside Studio", latestToast())
    }

    @Test
    fun aMemberWithNoBookingAndNoMembershipGetsTheRefusalDialog() {
        val tabs = logIn("ben@example.com", "Secret456")
        row(tabs, HomeViewType.TYPE_SESSIONS)
        // With neither a booking nor a membership, the click opens a dialog instead of the
        // scanner, so the tabs start no activity.
        home(tabs).findViewById<View>(R.id.contactLessCheckInLayout).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(tabs.getString(R.string.labelCustomDialogMembershipCheckingIn), dialog.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(null, shadowOf(tabs).peekNextStartedActivity())
    }

    @Test
    fun theRatingRowRatesTheLastSessionAndVisitHistoryRatesAnother() {
        val tabs = logIn("dana@example.com", "Secret789")
        row(tabs, HomeViewType.TYPE_RATING_SESSIONS)
        // Advances the main looper by a second so that delayed row updates run before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The row is looked up again inside the wait because the adapter may rebind a different
        // view to it.
        AppRun.settle { row(tabs, HomeViewType.TYPE_RATING_SESSIONS).findViewById<TextView>(R.id.sessionName).text.isNotEmpty() }
        val rating = row(tabs, HomeViewType.TYPE_RATING_SESSIONS)
        assertEquals("Evening Stretch", rating.findViewById<TextView>(R.id.sessionName).text.toString())
        rating.findViewById<View>(R.id.btnRateSession).performClick()
        val rate = AppRun.next(tabs) as RateSessionActivity
        rate.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        rate.findViewById<EditText>(R.id.feedback).setText("Good pace")
        rate.findViewById<View>(R.id.btnSubmit).performClick()
        backToTabs(rate, tabs)
        assertEquals("Thanks for rating Evening Stretch", ShadowToast.getTextOfLatestToast())
        // Once the last session is rated, its row leaves the home list; the check compares view
        // types with the enum ordinals.
        assertTrue(AppRun.settle { HomeViewType.TYPE_RATING_SESSIONS.ordinal !in homeTypes(tabs) })

        // The row view held from before the rating is still clicked. Its listener still opens
        // visit history even though the row is no longer in the list.
        rating.findViewById<View>(R.id.seeVisitHistory).performClick()
        val history = AppRun.next(tabs) as VisitHistoryActivity
        assertTrue(texts(history, "4/5 Good pace"))
        val list = history.findViewById<ListView>(R.id.list)
        // Position 1 is the second visit, not the one just rated, so a second rating goes through
        // the history screen.
        list.performItemClick(null, 1, 1)
        // Peeked rather than taken, because Robolectric doesn't launch it; the test starts it by
        // hand from the same intent.
        val forResult = shadowOf(history).peekNextStartedActivityForResult()
        val again = AppRun.start(forResult.intent) as RateSessionActivity
        assertEquals("Sunrise Flow", again.findViewById<TextView>(R.id.sessionName).text.toString())
        again.findViewById<RatingBar>(R.id.ratingBar).rating = 3f
        again.findViewById<View>(R.id.btnSubmit).performClick()
        AppRun.settle { again.isFinishing }
        // The rate screen's result intent is fed back to the history screen by hand. That is what
        // makes the list show the new 3/5.
        val result = shadowOf(again).resultIntent
        shadowOf(history).receiveResult(forResult.intent, Activity.RESULT_OK, result)
        assertTrue(texts(history, "3/5"))
    }

    /**
     * Lists the view type of every adapter item; the home adapter uses HomeViewType ordinals as
     * its view types.
     */
    private fun homeTypes(tabs: BottomMenuTabsActivity): List<Int> {
        val adapter = home(tabs).findViewById<RecyclerView>(R.id.recyclerViewHome).adapter!!
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
    }

    @Test
    fun theBodyScanRowShowsTheLastScanAndOpensItsGraphsAndResults() {
        val tabs = logIn("dana@example.com", "Secret789")
        val scans = row(tabs, HomeViewType.TYPE_EVOLT_BANNER)
        assertEquals("66.1", scans.findViewById<TextView>(R.id.tvWeightAmount).text.toString())
        scans.findViewById<View>(R.id.weightLayout).performClick()
        val weight = AppRun.next(tabs) as WeightGraphActivity
        assertEquals("66.1", weight.findViewById<TextView>(R.id.latestValue).text.toString())
        // The graph's list holds one entry per stored weight scan, which is three for this member.
        assertEquals(3, weight.findViewById<ListView>(R.id.list).adapter.count)
        scans.findViewById<View>(R.id.seeAllResults).performClick()
        val results = AppRun.next(tabs) as EvoltResultsActivity
        assertTrue(AppRun.texts(results).any { it.startsWith("2026-11-07") && it.contains("Body fat 24.8%") })
    }

    @Test
    fun theStatsRowOpensTheMembersFigures() {
        val tabs = logIn("dana@example.com", "Secret789")
        row(tabs, HomeViewType.TYPE_STATS).findViewById<View>(R.id.statsSeeMore).performClick()
        val stats = AppRun.next(tabs) as StatsActivity
        // Waits for the first figure only; the other two are then read once, with no wait.
        assertTrue(texts(stats, "Lifetime: 27"))
        assertTrue(AppRun.texts(stats).containsAll(listOf("Last 30 days: 9", "Weekly streak: 2")))
    }

    @Test
    fun theRowsOpenTheirScreensWithWhatTheyHand() {
        // This member has a failed payment, an upcoming booking and a barcode number, so one login
        // covers every row checked below.
        val tabs = logIn("ana@example.com", "Secret123")
        row(tabs, HomeViewType.TYPE_FAILED_PAYMENT).findViewById<View>(R.id.btnPayment).performClick()
        val payment = AppRun.next(tabs) as PaymentActivity
        assertTrue(AppRun.texts(payment).any { it.startsWith("INV-881") })
        payment.findViewById<View>(R.id.btnPay).performClick()
        // Pay charges nothing here; the toast states that no payment was made.
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Card payments are not taken here: nothing was paid" })

        // Clicking the body of the booking opens its details, not check-in; check-in has its own
        // button.
        row(tabs, HomeViewType.TYPE_SESSIONS).findViewById<View>(R.id.upComingBookingSubLayout).performClick()
        val detail = AppRun.next(tabs) as SessionDetailActivity
        assertTrue(texts(detail, "Reformer pilates at a brisk pace."))

        home(tabs).findViewById<View>(R.id.checkInLayout).performClick()
        val barcode = AppRun.next(tabs) as BarcodeCheckinActivity
        assertTrue(AppRun.texts(barcode).contains("100200300"))
        // A non-null drawable means the barcode image was actually produced from the member's
        // number.
        assertNotNull(barcode.findViewById<ImageView>(R.id.barcodeImage).drawable)
    }
}
