/*
 * Robolectric tests that drive the landing screen, the login screen it opens, the password reset
 * and the member-ID bottom sheet against the stub server, checking views, toasts, stored
 * preferences and the next started activity. Most tests begin with landing(), which launches the
 * launcher activity and waits until it has read the club settings. login() builds on landing() by
 * clicking through to the login screen and filling its fields, and nextClass() waits for a started
 * intent and reads its class. A test that edits stub data has to do so before the landing() call
 * that should see it.
 */
package com.solvilin.client

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.LoginActivity
import com.solvilin.client.view.fragment.NYSCBottomSheetsDialogFragment
import com.solvilin.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The landing screen, log in by e-mail or member ID, and the password reset. */
@RunWith(RobolectricTestRunner::class)
class LandingTest {

    /**
     * Runs before each test, so every test starts from the state AppRun.boot() sets up.
     */
    @Before
    fun setUp() = AppRun.boot()

    /**
     * Fetched again on each call, so reads see whatever the app has committed since the last one.
     */
    private fun prefs() = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())

    private fun landing(): LandingActivity {
        val activity = AppRun.launcher() as LandingActivity
        // Either condition ends the wait: the sign-up button turning visible, or the stored
        // signupAllowed key when the button stays GONE because sign-up is off.
        AppRun.settle { activity.binding.btnSignUp.visibility == View.VISIBLE || prefs().contains("signupAllowed") }
        return activity
    }

    private fun nextClass(activity: AppCompatActivity): String? {
        // Peeking leaves the intent queued, so a test can still pop it later. The result is null
        // when nothing was started once the wait ends.
        AppRun.settle { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).peekNextStartedActivity()?.component?.className
    }

    @Test
    fun landingIsThemedBySettingsAndShowsSignUpOnlyWhenAllowed() {
        val activity = landing()
        assertEquals(View.VISIBLE, activity.binding.btnLogin.visibility)
        assertEquals(View.VISIBLE, activity.binding.btnSignUp.visibility)
        // Shows that the club settings were applied: their primary colour was stored in the
        // preferences.
        assertEquals("#0B6E4F", prefs().getString("primaryColor", null))

        // Edits the stub's settings object in place, so only landings launched after this line get
        // signupAllowed false.
        StubServer.obj("club/settings").addProperty("signupAllowed", false)
        val second = landing()
        assertEquals(View.VISIBLE, second.binding.btnLogin.visibility)
        assertEquals(View.GONE, second.binding.btnSignUp.visibility)
    }

    @Test
    fun theWalkthroughVideoShowsAndItsSpinnerGoesOnceThePlayerIsReady() {
        val activity = landing()
        assertTrue(activity.binding.videoView.isShown)
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        // The spinner stays up until the players under the window's view tree are reported
        // prepared.
        AppRun.prepareVideos(activity.window.decorView)
        AppRun.settle { activity.binding.progressBar.visibility == View.GONE }
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    private fun login(email: String, password: String): LoginActivity {
        val landing = landing()
        landing.binding.btnLogin.performClick()
        // The cast throws ClassCastException if the login button opened any screen other than
        // LoginActivity.
        val login = AppRun.next(landing) as LoginActivity
        login.findViewById<EditText>(R.id.emailEditText).setText(email)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        return login
    }

    @Test
    fun emailLoginStoresTheSessionAndOpensTheMainTabs() {
        val login = login("ana@example.com", "Secret123")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        assertEquals(BottomMenuTabsActivity::class.java.name, nextClass(login))
        // Back from the tabs doesn't return to the login.
        assertTrue(login.isFinishing)
        // The stub answers this e-mail and password with client 5001 at the Harbour Club, and both
        // values are stored.
        assertEquals("5001", prefs().getString("clientID", null))
        assertEquals("Harbour Club", prefs().getString("siteName", null))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = login("ana@example.com", "nope")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        AppRun.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The e-mail or password is incorrect", ShadowToast.getTextOfLatestToast())
        // The failed login started nothing.
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun loginButtonWaitsForAValidEmailAndAPassword() {
        // "ana@" has no domain, so the e-mail is invalid and the password is empty. The button is
        // re-checked as the text changes, with no click needed.
        val login = login("ana@", "")
        assertEquals(false, login.findViewById<Button>(R.id.btnLogin).isEnabled)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.emailErrorTextView).visibility)
        login.findViewById<EditText>(R.id.emailEditText).setText("ana@example.com")
        login.findViewById<EditText>(R.id.passwordEditText).setText("x")
        assertTrue(login.findViewById<Button>(R.id.btnLogin).isEnabled)
    }

    @Test
    fun passwordResetAnswersByWhetherTheEmailIsKnown() {
        // The empty password doesn't matter here, because the reset uses only the e-mail field.
        val login = login("ana@example.com", "")
        login.findViewById<Button>(R.id.btnResetPassword).performClick()
        AppRun.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A reset link was sent to ana@example.com", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.emailEditText).setText("nobody@example.com")
        login.findViewById<Button>(R.id.btnResetPassword).performClick()
        // This waits for the exact text, because the first reply's toast is still the latest one.
        // Waiting for non-null would return at once.
        AppRun.settle { ShadowToast.getTextOfLatestToast() == "No account uses this e-mail" }
        assertEquals("No account uses this e-mail", ShadowToast.getTextOfLatestToast())
    }

    private fun memberSheet(landing: LandingActivity): NYSCBottomSheetsDialogFragment {
        landing.binding.btnIamACurrentMember.performClick()
        AppRun.settle()
        // single() fails if the click opened no sheet or more than one.
        return landing.supportFragmentManager.fragments.filterIsInstance<NYSCBottomSheetsDialogFragment>().single()
    }

    @Test
    fun memberIdSheetLogsInAndRefusesAnEmptyId() {
        val landing = landing()
        val sheet = memberSheet(landing)
        sheet.requireView().findViewById<Button>(R.id.btnValidateMyAccount).performClick()
        // With an empty ID the refusal toast is already there without settling.
        assertEquals(landing.getString(R.string.labelPleaseEnterValidMemberID), ShadowToast.getTextOfLatestToast())

        sheet.requireView().findViewById<EditText>(R.id.emailAddressTextInputEditText).setText("100200301")
        sheet.requireView().findViewById<Button>(R.id.btnValidateMyAccount).performClick()
        assertEquals(BottomMenuTabsActivity::class.java.name, nextClass(landing))
        assertEquals("5002", prefs().getString("clientID", null))
    }

    @Test
    fun storedMemberIdLogsInOnceAtStart() {
        // commit() writes synchronously, so the stored ID is in place before the launch reads it.
        prefs().edit().putString("memberID", "100200300").commit()
        val landing = landing()
        assertEquals(BottomMenuTabsActivity::class.java.name, nextClass(landing))
        assertEquals("5001", prefs().getString("clientID", null))
        // After logging in, the stored ID is reset to "", so it can't log in again on a later
        // start.
        assertEquals("", prefs().getString("memberID", null))
        // Pops the tabs intent. If nothing new is queued after a further settle, the stored ID
        // logged in only once.
        shadowOf(landing).nextStartedActivity
        AppRun.settle(500)
        assertEquals(null, shadowOf(landing).nextStartedActivity)
    }

    @Test
    fun unknownMemberIdShowsTheErrorAndTheButtonsAgain() {
        val landing = landing()
        val sheet = memberSheet(landing)
        sheet.requireView().findViewById<EditText>(R.id.emailAddressTextInputEditText).setText("999")
        sheet.requireView().findViewById<Button>(R.id.btnValidateMyAccount).performClick()
        AppRun.settle { ShadowToast.getTextOfLatestToast() != null }
        // Unknown ID 999: the error toast is shown, the login button is back and the progress
        // layout is hidden.
        assertEquals(landing.getString(R.string.nyscErrorString), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, landing.binding.btnLogin.visibility)
        assertEquals(View.GONE, landing.binding.nyscProgressBarLayout.visibility)
    }
}
