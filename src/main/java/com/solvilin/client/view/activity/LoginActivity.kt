/*
 * Drives three view models from one form. LoginViewModel validates the fields and logs in,
 * ResetPassViewModel sends a reset link, and SiteDetailsViewModel loads the site after login. Text
 * changes feed the validators, which enable the buttons. A successful login calls getSiteDetails,
 * and its result calls gotoDashboard, which picks the next screen from preferences. Loading and
 * errors from all three share one progress bar and one toast handler.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.LoginViewModel
import com.solvilin.client.viewmodel.start.ResetPassViewModel

/**
 * Log in with e-mail and password (LoginViewModel), or ask for a password reset link
 * (ResetPassViewModel). A login fetches the site details, then opens the step the member still
 * owes (new password, policies, properties) or the main tabs, and closes.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any observer or click can reach them.
     */
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var resetPassViewModel: ResetPassViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val email = findViewById<EditText>(R.id.emailEditText)
        val password = findViewById<EditText>(R.id.passwordEditText)
        val emailError = findViewById<TextView>(R.id.emailErrorTextView)
        val btnLogin = findViewById<Button>(R.id.btnLogin)
        val btnReset = findViewById<Button>(R.id.btnResetPassword)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        // One factory serves all three. ViewModelProvider keeps each view model per activity, so
        // it survives configuration changes.
        val factory = MyViewModelFactory(application)
        loginViewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]
        resetPassViewModel = ViewModelProvider(this, factory)[ResetPassViewModel::class.java]
        siteDetailsViewModel = ViewModelProvider(this, factory)[SiteDetailsViewModel::class.java]

        // The e-mail error shows while onValidateEmail holds true.
        loginViewModel.onValidateEmail.observe(this) { emailError.visibility = if (it) View.VISIBLE else View.GONE }
        loginViewModel.onValidateButton.observe(this) {
            btnLogin.isEnabled = it
            if (it) setContainedButton(btnLogin) else setDisabledButton(btnLogin)
        }
        // The reset button depends only on the e-mail, while the login button depends on both
        // fields.
        resetPassViewModel.onValidateButton.observe(this) { btnReset.isEnabled = it }
        // Shared by all three view models. Whichever emitted last sets the bar's visibility.
        val loading = { it: Boolean -> progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        loginViewModel.isViewLoading.observe(this, loading)
        resetPassViewModel.isViewLoading.observe(this, loading)
        siteDetailsViewModel.isViewLoading.observe(this, loading)
        val showError = { it: NetworkErrorInfo -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show() }
        loginViewModel.onMessageError.observe(this, showError)
        resetPassViewModel.onMessageError.observe(this, showError)
        siteDetailsViewModel.onMessageError.observe(this, showError)
        // A null user is ignored. A logged-in user starts the site-details request, which must
        // succeed before the next screen opens.
        loginViewModel.userLiveData.observe(this) { if (it != null) siteDetailsViewModel.getSiteDetails() }
        // Only non-null site details move on.
        siteDetailsViewModel.siteDetailsLiveData.observe(this) { if (it != null) gotoDashboard() }
        resetPassViewModel.reSetPasswordInfoLiveData.observe(this) {
            // The toast names the address the link was sent to.
            if (it != null) Toast.makeText(this, getString(R.string.loginResetSent, it.userEmail), Toast.LENGTH_SHORT).show()
        }

        // Each e-mail edit updates the e-mail error, the login button and the reset button. A
        // password edit only updates the login button.
        email.doAfterTextChanged {
            loginViewModel.validateEmailValidOrNot(email.text.toString())
            loginViewModel.validateButton(email.text.toString(), password.text.toString())
            resetPassViewModel.validateButton(email.text.toString())
        }
        password.doAfterTextChanged { loginViewModel.validateButton(email.text.toString(), password.text.toString()) }
        // Run once with blank fields so both buttons start in the state the validators give for
        // empty input, before any typing.
        loginViewModel.validateButton("", "")
        resetPassViewModel.validateButton("")
        // Fields are read at click time rather than taken from the validators.
        btnLogin.setOnClickListener { loginViewModel.postLogin(email.text.toString(), password.text.toString()) }
        btnReset.setOnClickListener { resetPassViewModel.resetPassword(email.text.toString()) }
    }

    private fun gotoDashboard() {
        val prefs = PreferenceHelper.defaultPrefs(this)
        val pendingPolicies = prefs.getString("pendingPolicies", null) ?: ""
        // Checked in order, and the first match wins: a reset password, then pending policies,
        // then properties, then the main tabs.
        val intent = when {
            prefs.getBoolean("passwordReset", false) -> Intent(this, CreateNewPassActivity::class.java)
            // pendingPolicies is stored text. Empty text, the literal "null" and "[]" all mean
            // none, so only a real list such as "[{…}]" opens PoliciesActivity with that text. The
            // screen type travels as an ordinal.
            pendingPolicies.isNotEmpty() && pendingPolicies != "null" && pendingPolicies != "[]" ->
                Intent(this, PoliciesActivity::class.java)
                    .putExtra("policyScreenType", PolicyScreenType.FromLogin.ordinal)
                    .putExtra("policiesList", pendingPolicies)
            // Either the stored flag or MethodHelper's check sends the member to the custom
            // properties screen.
            prefs.getBoolean("pendingProperties", false) || MethodHelper.checkRedirectToPropertiesOrHome(this) ->
                Intent(this, PropertiesActivity::class.java).putExtra("screenType", "customProperty")
            else -> Intent(this, BottomMenuTabsActivity::class.java)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        // Finished so that back from the next screen does not return to login.
        finish()
    }
}
