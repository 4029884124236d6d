/*
 * Robolectric tests for the member screens, rendered natively at 360x640dp xhdpi, each starting
 * with Ana logged in and her home screen held in home. A screen is reached the way the app reaches
 * it, by clicking a row and taking AppRun.next, or by an Intent through open(). list() waits for a
 * RecyclerView to have items and lays it out, so that findViewHolderForAdapterPosition can hand
 * back rows. The spot tests read and add to the stub server's club/bookings table to check what
 * the server stored, and to book a spot behind the screen's back.
 */
package com.solvilin.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.JsonParser
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.activity.MyPackageDetailActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.ReferAFriendActivity
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.stubs.StubServer
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The member screens, each opened after logging in, as its callers open it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MemberTest {

    /**
     * Set by logIn() before each test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var home: Activity

    @Before
    fun logIn() {
        home = AppRun.logIn("ana@example.com", "Secret123")
    }

    /** Ana's booked Power Pilates, from the home's upcoming-session row. */
    private fun sessionDetail(): Activity {
        // Clicks the upcoming-booking part of the home's sessions row, which opens that session's
        // detail.
        AppRun.homeRow(home as BottomMenuTabsActivity, HomeViewType.TYPE_SESSIONS).findViewById<View>(R.id.upComingBookingSubLayout).performClick()
        return AppRun.next(home)
    }

    /**
     * build runs on the new Intent, so callers can add extras or flags before the start.
     */
    private fun open(cls: Class<out Activity>, build: Intent.() -> Unit = {}): Activity =
        AppRun.start(Intent(home, cls).apply(build))

    private fun list(activity: Activity, id: Int = R.id.recyclerView): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)!!
        // Waits until the adapter has items; a screen that never lists anything leaves the wait
        // without a positive count.
        AppRun.settle { (list.adapter?.itemCount ?: 0) > 0 }
        // A spec of 0 is UNSPECIFIED with size 0. Laying out into a 1080 by 4000 pixel box gives
        // the rows room to be bound; without a layout, findViewHolderForAdapterPosition returns
        // null and the callers' !! fails.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun theSessionsInstructorOpensTheirProfile() {
        val detail = sessionDetail()
        val instructor = detail.findViewById<TextView>(R.id.instructorName)!!
        // The instructor's name arrives after loading, so the click waits for it.
        AppRun.settle { instructor.text == "Maya Chen" }
        instructor.performClick()
        val profile = AppRun.next(detail)
        val sessions = list(profile, R.id.rvUpcommingSessionsList)
        val texts = AppRun.texts(profile)
        assertTrue(texts.contains("Maya Chen"))
        assertTrue(texts.contains("Climbing and cooking"))
        // S0 is before the site's today; S1, S2 and SE-120 follow in date order.
        assertEquals(3, sessions.adapter!!.itemCount)
        // The first upcoming row shows the date and time joined by a bullet.
        assertTrue(texts.any { it.startsWith("2026-12-18 \u2022 07:00:00") })
    }

    @Test
    fun instructorProfileFromAnArticle() {
        // Fetches the instructor-mia entry from Contentful with the build's space, token,
        // environment and endpoint.
        val entry = CDAClient.builder().setSpace(BuildConfig.SPACE_ID).setToken(BuildConfig.ACCESS_TOKEN)
            .setEnvironment(BuildConfig.MODE).setEndpoint(BuildConfig.CONTENT_URL).build()
            .fetch(CDAEntry::class.java).one("instructor-mia")
        val profile = open(InstructorProfileActivity::class.java) {
            putExtra("instructorObject", ArticleInstructorInfo(entry))
            // Opened as from a news article, the profile shows the entry's data and hides the
            // upcoming sessions and the hobbies.
            putExtra("instructorScreenType", InstructorScreenType.NewsFeedDetail.value)
        }
        val texts = AppRun.texts(profile)
        assertTrue(texts.contains("Mia Torres"))
        assertTrue(texts.any { it.endsWith("mia.moves") })
        assertEquals(View.GONE, profile.findViewById<View>(R.id.upcommingSessionsLayout)!!.visibility)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.hobbiesProfileLayout)!!.visibility)
    }

    @Test
    fun instructorWithoutAtSignOpensInstagram() {
        val profile = open(InstructorProfileActivity::class.java) {
            // Opened as from a session detail; the profile loads instructor I2 by ID.
            putExtra("instructorScreenType", InstructorScreenType.SessionDetail.value)
            putExtra("instructorID", "I2")
        }
        val line = profile.findViewById<TextView>(R.id.followUsUserName)!!
        AppRun.settle { line.text.contains("tomreid") }
        val text = line.text as Spanned
        // single() fails unless the follow line has exactly one clickable span.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(line)
        val opened = shadowOf(profile).nextStartedActivity
        // The link opened is the labelInstagramUrl string with the handle appended as it stands.
        assertEquals(profile.getString(R.string.labelInstagramUrl) + "tomreid", opened.data.toString())
    }

    @Test
    fun referAFriendSharesTheInviteLink() {
        val refer = open(ReferAFriendActivity::class.java)
        val sms = refer.findViewById<Button>(R.id.shareViaSms)!!
        AppRun.settle { sms.visibility == View.VISIBLE }
        // The backslash escapes Kotlin's template sign, so these are the literal $20 and $15
        // amounts.
        assertTrue(AppRun.texts(refer).any { it.contains("\$20") && it.contains("\$15") })
        // The short link is made by the link service and resolves to Ana's invite at site 101.
        var body = ""
        // Clicks again on each poll until the SMS body ends in a short-link path. Each click's
        // intent is popped, so the next poll reads a fresh one.
        AppRun.settle {
            sms.performClick()
            body = shadowOf(refer).nextStartedActivity.getStringExtra("sms_body")!!
            body.contains(Regex("/[0-9a-z]+$"))
        }
        // The short link is the last word of the message.
        val shortLink = Uri.parse(body.substringAfterLast(" "))
        var deepLink: Uri? = null
        // Resolving the short link through the link service gives back the deep link with Ana's
        // client and site.
        FirebaseDynamicLinks.getInstance().getDynamicLink(shortLink).addOnSuccessListener { deepLink = it.link }
        AppRun.settle { deepLink != null }
        assertEquals("5001", deepLink!!.getQueryParameter("invitedby"))
        assertEquals("101", deepLink!!.getQueryParameter("inviteLocation"))
        refer.findViewById<View>(R.id.moreOptions)!!.performClick()
        val chooser = shadowOf(refer).nextStartedActivity
        // The chooser wraps the send intent, whose text is the same message as the SMS.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(body, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun giftCardTypesAreListedAndOneIsChosen() {
        val screen = open(BuyAGiftCardActivity::class.java) as BuyAGiftCardActivity
        val cards = list(screen)
        assertEquals(2, cards.adapter!!.itemCount)
        val rows = (0 until 2).map { cards.findViewHolderForAdapterPosition(it)!!.itemView }
        // Row 1 is picked first and row 0 second; only row 0 stays checked, so picking one card
        // unchecks the other.
        rows[1].findViewById<View>(R.id.checkedLayout)!!.performClick()
        rows[0].findViewById<View>(R.id.checkedLayout)!!.performClick()
        assertEquals(listOf(true, false), rows.map { it.findViewById<SmoothCheckBox>(R.id.giftCheckBox)!!.isChecked })
        // The screen's selectedGiftCard follows the last pick.
        assertEquals("Class pass gift card", screen.selectedGiftCard!!.name)
    }

    @Test
    fun helpListsTheQuestionsAndOpensAnAnswer() {
        // Started with CLEAR_TOP and SINGLE_TOP, as callers start it.
        val help = open(HelpActivity::class.java) { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
        val faq = list(help)
        assertEquals(2, faq.adapter!!.itemCount)
        val row = faq.findViewHolderForAdapterPosition(1)!!.itemView
        // Clicking a question shows its answer.
        row.findViewById<View>(R.id.qlayout)!!.performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.answer)!!.visibility)
    }

    @Test
    fun myPackagesAreListedAndOpenTheirDetail() {
        val screen = open(MyPackagesActivity::class.java) { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
        val packages = list(screen)
        assertEquals(3, packages.adapter!!.itemCount)
        // The membership opens its detail for a result, and the list is fetched again after it.
        packages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.packageCardView)!!.performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        // The detail is started for a result, and 2145 is the code asserted.
        assertEquals(2145, started.requestCode)
        // The asked-for intent is started here by hand, since Robolectric only records it.
        val detail = AppRun.start(started.intent)
        assertEquals(MyPackageDetailActivity::class.java, detail.javaClass)
        AppRun.settle { AppRun.texts(detail).contains("Unlimited Monthly") }
        assertTrue(AppRun.texts(detail).contains("Unlimited Monthly"))
    }

    @Test
    fun recycledPackageRowShowsItsBillingAgain() {
        val packages = list(open(MyPackagesActivity::class.java))
        @Suppress("UNCHECKED_CAST")
        val adapter = packages.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A single holder is bound to two positions in turn, as the RecyclerView does when it
        // reuses a row.
        val holder = adapter.createViewHolder(packages, 0)
        adapter.bindViewHolder(holder, 2) // on hold, no expiry: billing hidden
        adapter.bindViewHolder(holder, 0) // expires 2027-03-01
        val billing = holder.itemView.findViewById<TextView>(R.id.billingCycle)!!
        // Binding position 0 must make the billing line visible again, after position 2's bind hid
        // it.
        assertEquals(View.VISIBLE, billing.visibility)
        assertTrue(billing.text.contains("2027-03-01"))
    }

    /** The spot map of Ana's booked session, from its detail, to move her spot (4). */
    private fun spotMap(): Activity {
        val detail = sessionDetail()
        val spot = detail.findViewById<Button>(R.id.btnSpot)!!
        AppRun.settle { spot.visibility == View.VISIBLE }
        // Ana already holds a spot, so the button offers to edit it.
        assertEquals(detail.getString(R.string.labelEditYourSpot), spot.text)
        spot.performClick()
        val spots = AppRun.next(detail)
        // The map for this session holds six spots, so the wait ends once all six are added.
        AppRun.settle { spots.findViewById<RelativeLayout>(R.id.spotView)!!.childCount == 6 }
        return spots
    }

    private fun spotButtons(spots: Activity): List<Button> {
        val map = spots.findViewById<RelativeLayout>(R.id.spotView)!!
        // The cast throws ClassCastException if the map holds any view that isn't a Button.
        return (0 until map.childCount).map { map.getChildAt(it) as Button }
    }

    private fun spotOf(bookingID: String) =
        StubServer.table("club/bookings").map { it.asJsonObject }.first { it["bookingID"].asString == bookingID }["spotID"].asString

    @Test
    fun aFreeSpotIsBookedAndATakenOneCannotBePicked() {
        val spots = spotMap()
        val buttons = spotButtons(spots)
        // 2 is Ben's, 3 is closed by the room, 4 is Ana's own.
        assertEquals(listOf(true, false, false, false, true, true), buttons.map { it.isEnabled })
        val btnContinue = spots.findViewById<Button>(R.id.btnContinue)!!
        // Continuing with no spot picked only shows the toast.
        btnContinue.performClick()
        assertEquals(spots.getString(R.string.labelPleaseSelectSpot), ShadowToast.getTextOfLatestToast())
        buttons[0].performClick()
        btnContinue.performClick()
        AppRun.settle { shadowOf(spots).peekNextStartedActivity() != null }
        // Ana's booking B-301 now holds spot 1 in the stub's table.
        assertEquals("1", spotOf("B-301"))
        val tabs = shadowOf(spots).nextStartedActivity
        assertEquals(BottomMenuTabsActivity::class.java.name, tabs.component!!.className)
        // After the move the main tabs reload My Bookings.
        assertEquals(spots.getString(R.string.tabMyBookings), tabs.getStringExtra("reload_screen"))
    }

    @Test
    fun aSpotTakenMeanwhileIsRefusedAndOnlyFreeSpotsCanBePickedAgain() {
        val spots = spotMap()
        val buttons = spotButtons(spots)
        // Index 4 is spot 5, which is free when the map loads.
        buttons[4].performClick()
        // Another member books spot 5 before Ana continues.
        StubServer.table("club/bookings").add(JsonParser.parseString(
            """{"bookingID":"B-999","clientID":"5003","sessionID":"SE-120","spotID":"5","bookingStatus":"booked"}"""))
        spots.findViewById<Button>(R.id.btnContinue)!!.performClick()
        // The server refuses the move because B-999 took spot 5 first.
        AppRun.settle { ShadowToast.getTextOfLatestToast() == "Spot 5 is taken" }
        assertEquals("Spot 5 is taken", ShadowToast.getTextOfLatestToast())
        // The refused move leaves Ana's booking at spot 4.
        assertEquals("4", spotOf("B-301"))
        // After the refusal the taken, closed, own and picked spots stay disabled.
        assertEquals(listOf(true, false, false, false, false, true), buttons.map { it.isEnabled })
    }
}
