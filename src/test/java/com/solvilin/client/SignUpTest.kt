/*
 * Runs the sign-up and profile screens under Robolectric. Activities are started directly with the
 * extras the app's own screens would pass, and results are checked in the StubServer club tables
 * and in the default preferences. Preferences carry state between screens: recentSiteID picks the
 * site for the form, the referrer keys mark an invite, and clientID and fullName are written once
 * a member is in. AppRun.boot runs before each test. started and waitForNext only peek at the next
 * started activity, so AppRun.next can still take it afterwards.
 */
package com.solvilin.client

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solvilin.client.data.response.Policies
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.LoginActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.PoliciesActivity
import com.solvilin.client.view.activity.PolicyDetailsActivity
import com.solvilin.client.view.activity.PolicyScreenType
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.SignUpActivity
import com.solvilin.client.view.activity.SitesActivity
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Base64

/**
 * Sign-up (sites, the form, policies, referral), reading a policy, signing a package agreement and
 * the profile fields, through the app's own screens against the club server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignUpTest {

    /**
     * The one application context shared by the preferences and every intent built here.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access reads the preferences afresh instead of keeping an instance from
     * construction.
     */
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    @Before
    fun boot() = AppRun.boot()

    /**
     * Returns null when no member has that exact email. It reads the live table, so rows the app
     * just created are found.
     */
    private fun member(email: String): JsonObject? =
        StubServer.table("club/members").map { it.asJsonObject }.firstOrNull { it["email"].asString == email }

    /**
     * Peeks without consuming and gives the class name of the next started screen, or null if
     * nothing was started.
     */
    private fun started(from: Activity): String? = shadowOf(from).peekNextStartedActivity()?.component?.className

    private fun waitForNext(from: Activity) = AppRun.settle { started(from) != null }

    /** The site picker as the landing screen's Sign Up opens it with the server's sites. */
    private fun sitePicker(): Activity = AppRun.start(Intent(app, SitesActivity::class.java)
        .putExtra("siteList", Gson().toJson(StubServer.table("club/sites"))))

    /** The sign-up form once the site's fields arrived, as the site picker leaves it for [siteID]. */
    private fun signUpAt(siteID: String, country: String): SignUpActivity {
        // commit writes synchronously, so the form reads this site as soon as it starts; the site
        // picker stores the same key.
        prefs.edit().putString("recentSiteID", siteID).commit()
        val signUp = AppRun.start(Intent(app, SignUpActivity::class.java).putExtra("selectedSiteCountry", country)) as SignUpActivity
        // The Next button turns visible only once the site's fields have loaded, so filling the
        // form earlier could hit fields that aren't set up.
        AppRun.settle { signUp.findViewById<View>(R.id.btnNext).visibility == View.VISIBLE }
        return signUp
    }

    /**
     * Each setText fires the field's text watchers, so validation runs field by field in the given
     * order.
     */
    private fun type(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    /**
     * The default phone and password pass validation. Passing an empty phone leaves that field
     * blank.
     */
    private fun fill(signUp: Activity, email: String, phone: String = "412345678", password: String = "Secret123") = type(
        signUp,
        R.id.firstNameTextInputEditText to "Cleo", R.id.lastNameTextInputEditText to "Lindqvist",
        R.id.emailAddressTextInputEditText to email, R.id.phoneNumberInputEditText to phone,
        R.id.createPasswordTextInputEditText to password, R.id.confirmPasswordTextInputEditText to password
    )

    /** The login screen as the landing screen's Login opens it. */
    private fun logIn(email: String, password: String): Activity {
        val login = AppRun.start(Intent(app, LoginActivity::class.java))
        type(login, R.id.emailEditText to email, R.id.passwordEditText to password)
        // Leaves the result to the server; callers check which screen the login started.
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitForNext(login)
        return login
    }

    /**
     * Only rows that are attached as children are searched, so rows the RecyclerView hasn't bound
     * are not included.
     */
    private fun rowEditTexts(list: RecyclerView): List<EditText> =
        (0 until list.childCount).flatMap { allViews(list.getChildAt(it)) }.filterIsInstance<EditText>()

    /**
     * Depth-first, and the list includes the view itself before its descendants.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    @Test
    fun signUpAtAPickedSiteAcceptsThePoliciesOpensTheTabsAndTheMemberCanLogIn() {
        val sites = sitePicker()
        val list = sites.findViewById<RecyclerView>(R.id.recyclerViewSites)
        // Waiting for position 1 means both sites are bound before their names are read.
        AppRun.settle { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("Harbour Club", "Riverside Studio"), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.siteName).text.toString()
        })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking the first site stores its ID for the form that follows.
        assertEquals("101", prefs.getString("recentSiteID", null))

        val signUp = AppRun.next(sites)
        AppRun.settle { signUp.findViewById<View>(R.id.btnNext).visibility == View.VISIBLE }
        fill(signUp, "cleo@example.com")
        val btnNext = signUp.findViewById<Button>(R.id.btnNext)
        assertEquals(signUp.getString(R.string.btnNext), btnNext.text.toString())
        btnNext.performClick()
        // Next alone creates no member at this site; the account is only made once the policies
        // are accepted.
        assertNull(member("cleo@example.com"))

        val policies = AppRun.next(signUp) as PoliciesActivity
        policies.findViewById<View>(R.id.btnAccept).performClick()
        waitForNext(policies)
        assertEquals(BottomMenuTabsActivity::class.java.name, started(policies))
        val created = member("cleo@example.com")!!
        assertEquals("101", created["recentSiteID"].asString)
        // A phone typed as 412345678 at the Australian site is stored as +61412345678.
        assertEquals("+61412345678", created["phone"].asString)
        assertEquals(created["clientID"].asString, prefs.getString("clientID", null))

        // Clearing the preferences drops the local session, so the following login must succeed on
        // the new password alone.
        prefs.edit().clear().commit()
        assertEquals(BottomMenuTabsActivity::class.java.name, started(logIn("cleo@example.com", "Secret123")))
    }

    @Test
    fun theFormShowsItsErrorsAndEnablesCreateOnlyWhenAllFieldsPass() {
        val signUp = signUpAt("101", "Australia")
        val btnNext = signUp.findViewById<Button>(R.id.btnNext)
        // "cleo@" fails the email check and "Secret1" has 7 characters, one fewer than the 8
        // required.
        fill(signUp, "cleo@", password = "Secret1")
        val emailError = signUp.findViewById<TextView>(R.id.emailErrorTextview)
        assertEquals(View.VISIBLE, emailError.visibility)
        assertEquals(signUp.getString(R.string.invalidEmailId), emailError.text.toString())
        val lengthError = signUp.findViewById<TextView>(R.id.createNewPasswordLengthError)
        assertEquals(View.VISIBLE, lengthError.visibility)
        assertEquals(signUp.getString(R.string.passMustBeAtLeastEightChar), lengthError.text.toString())
        assertFalse(btnNext.isEnabled)

        // Valid email and password clear their errors, but the confirmation differs by one
        // character, so a mismatch error appears.
        type(signUp, R.id.emailAddressTextInputEditText to "cleo@example.com",
            R.id.createPasswordTextInputEditText to "Secret123", R.id.confirmPasswordTextInputEditText to "Secret124")
        assertEquals(View.GONE, emailError.visibility)
        assertEquals(View.GONE, lengthError.visibility)
        val confirmError = signUp.findViewById<TextView>(R.id.confirmNewPasswordLengthError)
        assertEquals(View.VISIBLE, confirmError.visibility)
        assertEquals(signUp.getString(R.string.passNotMatch), confirmError.text.toString())
        assertFalse(btnNext.isEnabled)

        // A five-digit phone fails its check and keeps the button disabled even though the
        // passwords now match.
        type(signUp, R.id.confirmPasswordTextInputEditText to "Secret123", R.id.phoneNumberInputEditText to "41234")
        assertEquals(View.VISIBLE, signUp.findViewById<View>(R.id.phoneErrorTextview).visibility)
        assertFalse(btnNext.isEnabled)
        type(signUp, R.id.phoneNumberInputEditText to "412345678")
        // The confirmation error went once the passwords matched, and with every field passing the
        // button is enabled.
        assertEquals(View.GONE, confirmError.visibility)
        assertTrue(btnNext.isEnabled)
    }

    @Test
    fun aUsedEmailIsRefusedAndNoAccountIsMade() {
        val signUp = signUpAt("102", "United States")
        val btnNext = signUp.findViewById<Button>(R.id.btnNext)
        // At this site the button reads Create Account, and pressing it creates the account
        // directly, with no policies screen.
        assertEquals(signUp.getString(R.string.btnCreateAccount), btnNext.text.toString())
        // The upper-case email still collides with the existing member, so the server's duplicate
        // check ignores case.
        fill(signUp, "ANA@example.com", phone = "")
        val members = StubServer.table("club/members").size()
        btnNext.performClick()
        AppRun.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("An account with this e-mail already exists", ShadowToast.getTextOfLatestToast())
        // The member count is unchanged and no screen is started, so nothing was created.
        assertEquals(members, StubServer.table("club/members").size())
        assertNull(started(signUp))
    }

    @Test
    fun anInvitedMembersSignUpCreditsTheReferrerOnceAndOpensTheRequiredProfileFields() {
        // The invite is read from these preference keys, which the form picks up at sign-up.
        prefs.edit().putString("referrerId", "5001").putString("referrerSiteId", "102")
            .putString("referrerSiteName", "Riverside Studio").putString("referrerSiteCountryName", "United States").commit()
        val signUp = signUpAt("102", "United States")
        fill(signUp, "dev@example.com", phone = "")
        signUp.findViewById<View>(R.id.btnNext).performClick()
        waitForNext(signUp)

        val created = member("dev@example.com")!!
        // An empty phone is stored as an empty string, with no country prefix added.
        assertEquals("", created["phone"].asString)
        assertEquals("5001", created["referredBy"].asString)
        assertEquals("Welcome! You joined on Ana's invite.", ShadowToast.getTextOfLatestToast())
        // The referrer keys are removed after use, so the same invite can't credit the referrer
        // twice.
        assertNull(prefs.getString("referrerId", null))
        val next = shadowOf(signUp).nextStartedActivity
        assertEquals(PropertiesActivity::class.java.name, next.component!!.className)
        // screenType "signUp" opens the profile-fields screen in its sign-up mode.
        assertEquals("signUp", next.getStringExtra("screenType"))
    }

    @Test
    fun aRefusedInviteIsShownAndTheSignUpGoesOnWithoutIt() {
        // The invite names a referrer the server refuses, at the first site.
        prefs.edit().putString("referrerId", "9999").putString("referrerSiteId", "101")
            .putString("referrerSiteName", "Harbour Club").putString("referrerSiteCountryName", "Australia").commit()
        // With the referrer keys set, the launcher's next screen is taken to be the sign-up form
        // for the invited site.
        val signUp = AppRun.next(AppRun.launcher())
        AppRun.settle { signUp.findViewById<View>(R.id.btnNext).visibility == View.VISIBLE }
        fill(signUp, "eve@example.com")
        signUp.findViewById<View>(R.id.btnNext).performClick()
        val policies = AppRun.next(signUp) as PoliciesActivity
        policies.findViewById<View>(R.id.btnAccept).performClick()
        waitForNext(policies)

        assertEquals("This invite is not valid", ShadowToast.getTextOfLatestToast())
        assertNull(prefs.getString("referrerId", null))
        // The member is created with no referredBy field at all, not just an empty one.
        assertFalse(member("eve@example.com")!!.has("referredBy"))
        assertEquals(BottomMenuTabsActivity::class.java.name, started(policies))
    }

    @Test
    fun profileFieldsLoadAndARequiredOneMustBeFilledBeforeTheyAreSaved() {
        val signUp = signUpAt("102", "United States")
        fill(signUp, "dev@example.com", phone = "")
        signUp.findViewById<View>(R.id.btnNext).performClick()
        waitForNext(signUp)
        val properties = AppRun.next(signUp) as PropertiesActivity
        val list = properties.findViewById<RecyclerView>(R.id.recyclerViewProperties)
        AppRun.settle { list.childCount > 0 }
        // Only some field groups are shown for this site: these two appear and "Personal details"
        // does not.
        assertTrue(AppRun.texts(list).containsAll(listOf("About you", "Emergency contact")))
        assertFalse(AppRun.texts(list).contains("Personal details"))

        properties.findViewById<View>(R.id.btnSave).performClick()
        AppRun.settle { ShadowToast.getTextOfLatestToast() != null }
        // Saving is blocked while the required date of birth is empty, and nothing is started.
        assertEquals("Date of birth is required", ShadowToast.getTextOfLatestToast())

        val dob = rowEditTexts(list).first { it.hint.toString().startsWith("Date of birth") }
        dob.performClick()
        AppRun.settle()
        // button1 is the date picker's positive button; accepting the default date fills in
        // 01/01/1990.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        AppRun.settle()
        assertEquals("01/01/1990", dob.text.toString())
        properties.findViewById<View>(R.id.btnSave).performClick()
        waitForNext(properties)
        assertEquals(BottomMenuTabsActivity::class.java.name, started(properties))
        // The saved form is closed, so back from the tabs doesn't return to it.
        assertTrue(properties.isFinishing)
        val saved = member("dev@example.com")!!
        assertEquals("01/01/1990", saved["properties"].asJsonObject["dob"].asString)
        // Saving the required fields also clears the member's pending-properties flag on the
        // server.
        assertFalse(saved["pendingProperties"].asBoolean)
    }

    @Test
    fun editingTheProfileSavesTheChangedNameAndGoesBack() {
        logIn("ana@example.com", "Secret123")
        // "editProfile" mode loads the logged-in member's current values into the same screen.
        val properties = AppRun.start(Intent(app, PropertiesActivity::class.java).putExtra("screenType", "editProfile"))
        val list = properties.findViewById<RecyclerView>(R.id.recyclerViewProperties)
        AppRun.settle { rowEditTexts(list).any { it.text.toString() == "Ana" } }
        val email = rowEditTexts(list).first { it.text.toString() == "ana@example.com" }
        // The email is shown but can't be edited in this mode.
        assertFalse(email.isEnabled)
        rowEditTexts(list).first { it.text.toString() == "Ana" }.setText("Anna")
        properties.findViewById<View>(R.id.btnSave).performClick()
        AppRun.settle { properties.isFinishing }
        assertEquals("Your profile is saved", ShadowToast.getTextOfLatestToast())
        assertEquals("Anna", member("ana@example.com")!!["firstName"].asString)
        // The stored full name is rebuilt from the new first name and the unchanged last name.
        assertEquals("Anna Silva", prefs.getString("fullName", null))
    }

    @Test
    fun aPolicyOpensWithItsWholeText() {
        prefs.edit().putString("recentSiteID", "101").commit()
        // Policies(id, name) objects serialized to JSON, in the form the policies screen reads
        // from its extra.
        val policiesList = Gson().toJson(listOf(Policies("P-101-1", "Terms of membership"), Policies("P-101-2", "Privacy policy")))
        val policies = AppRun.start(Intent(app, PoliciesActivity::class.java)
            .putExtra("policyScreenType", PolicyScreenType.FromSignUp.ordinal)
            .putExtra("policiesList", policiesList)
            .putExtra("signUpPostFields", hashMapOf<String, String>()))
        val list = policies.findViewById<RecyclerView>(R.id.recyclerViewPolicies)
        AppRun.settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val details = AppRun.next(policies) as PolicyDetailsActivity
        AppRun.settle { details.findViewById<TextView>(R.id.policyNameTextView).text.isNotEmpty() }
        assertEquals("Terms of membership", details.findViewById<TextView>(R.id.policyNameTextView).text.toString())
        // The policy text is loaded through loadDataWithBaseURL, which the shadow records. The
        // checked strings hold % and #, and the test expects both to arrive intact.
        val html = shadowOf(details.findViewById<WebView>(R.id.policyTextWebView)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("100% of a missed payment") && html.contains("Rule #1: bring a towel."))
    }

    @Test
    fun acceptingPendingPoliciesAfterLoginClearsThemOnTheServer() {
        // Pending policies are added to the member before login, so the login answer makes the app
        // open the policies screen first.
        member("ana@example.com")!!.add("pendingPolicies", Gson().toJsonTree(listOf(Policies("P-101-2", "Privacy policy"))))
        val login = logIn("ana@example.com", "Secret123")
        val policies = AppRun.next(login) as PoliciesActivity
        policies.findViewById<View>(R.id.btnAccept).performClick()
        waitForNext(policies)
        assertEquals(BottomMenuTabsActivity::class.java.name, started(policies))
        val ana = member("ana@example.com")!!
        // Accepting empties the pending list and adds the policy's ID to the accepted list.
        assertEquals(0, ana["pendingPolicies"].asJsonArray.size())
        assertTrue(ana["acceptedPolicies"].asJsonArray.any { it.asString == "P-101-2" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAgreementRefusesAnEmptySignatureAndTheServerKeepsTheSignedOne() {
        // NATIVE graphics mode makes Robolectric draw real pixels, so the signature bitmap checked
        // at the end is actually rendered.
        logIn("ana@example.com", "Secret123")
        // As the home tab's pending-agreement row opens it for Ana's Unlimited Yoga.
        val agreement = AppRun.start(Intent(app, PkgAgreementActivity::class.java)
            .putExtra("packageID", "P1").putExtra("packageSubscriptionID", "S-77").putExtra("siteID", "101")
            .putExtra("pkgScreenMode", PackageAgreementMode.HomePending.ordinal))
        AppRun.settle { shadowOf(agreement.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(agreement.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("Unlimited yoga classes"))
        val agree = agreement.findViewById<Button>(R.id.btnAgreeAndProceed)
        // Agreeing stays disabled until a signature has been accepted.
        assertFalse(agree.isEnabled)

        agreement.findViewById<View>(R.id.addASignatureLayout).performClick()
        AppRun.settle()
        // Pressing Done on an empty pad only shows a toast, and agreeing stays disabled.
        agreement.findViewById<View>(R.id.Done).performClick()
        assertEquals(agreement.getString(R.string.youDidNotSign), ShadowToast.getTextOfLatestToast())
        assertFalse(agree.isEnabled)

        val pad = agreement.findViewById<View>(R.id.signatureView)
        val now = SystemClock.uptimeMillis()
        // One stroke at y=100: down at x=40, a move to 200 and up at 300, all with the same
        // timestamp.
        listOf(MotionEvent.ACTION_DOWN to 40f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 300f).forEach { (action, x) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100f, 0))
        }
        agreement.findViewById<View>(R.id.Done).performClick()
        assertTrue(agree.isEnabled)
        agree.performClick()
        waitForNext(agreement)
        assertEquals(BottomMenuTabsActivity::class.java.name, started(agreement))
        // The home it reloads still has Ana's failed payment, but no longer the signed agreement.
        val tabs = AppRun.next(agreement) as BottomMenuTabsActivity
        // Waiting for the failed-payment row means the reloaded home has finished loading its
        // rows.
        AppRun.homeRow(tabs, HomeViewType.TYPE_FAILED_PAYMENT)
        val rows = AppRun.home(tabs).findViewById<RecyclerView>(R.id.recyclerViewHome).adapter!!
        // The pending-agreement row is gone because the server now has the signed agreement.
        assertFalse((0 until rows.itemCount).any { rows.getItemViewType(it) == HomeViewType.TYPE_PENDING_AGREEMENT.ordinal })
        val signed = StubServer.table("club/agreements").map { it.asJsonObject }.first { it["packageSubscriptionID"].asString == "S-77" }
        // The signature is stored as a base64 string and decoded here.
        val image = Base64.getDecoder().decode(signed["signature"].asString)
        // Sent as image/png in a .png file, and PNG is what it holds.
        assertEquals("PNG", String(image, 1, 3))
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        // The point (120, 100) lies on the stroke's first segment from x=40 to x=200 at y=100, so
        // it is drawn in black.
        assertEquals(Color.BLACK, bitmap.getPixel(120, 100))
    }
}
