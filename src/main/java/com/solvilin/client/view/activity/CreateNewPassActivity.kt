/*
 * Checks the typed password locally, then posts it with the saved clientID straight through the
 * post repository, without a view model. On success it clears the passwordReset preference and
 * opens the main tabs, closing this screen. LoginActivity checks that same preference to route
 * here. ApiCallback reports into local LiveData, and errors become toasts.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.R
import com.solvilin.client.data.network.NewPasswordRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/**
 * The step after a login whose password was reset: the member sets a new password (at least
 * eight characters, typed twice), then goes on to the main tabs.
 */
class CreateNewPassActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_pass)
        val password = findViewById<EditText>(R.id.newPasswordEditText)
        val confirm = findViewById<EditText>(R.id.confirmPasswordEditText)
        val error = findViewById<TextView>(R.id.passwordErrorTextView)
        val btnSave = findViewById<Button>(R.id.btnSavePassword)
        setContainedButton(btnSave)
        val prefs = PreferenceHelper.defaultPrefs(this)
        val loading = MutableLiveData<Boolean>()
        val onMessageError = MutableLiveData<NetworkErrorInfo>()
        onMessageError.observe(this) { Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show() }

        btnSave.setOnClickListener {
            val text = password.text.toString()
            // Shown up front and hidden only when both checks pass, so whichever rule fails keeps
            // its message visible.
            error.visibility = View.VISIBLE
            when {
                // Length is checked before matching. A matching pair of 6 characters gets the
                // length message, while "password1" against "password2" gets the mismatch message.
                text.length < 8 -> error.setText(R.string.passMustBeAtLeastEightChar)
                text != confirm.text.toString() -> error.setText(R.string.passNotMatch)
                else -> {
                    error.visibility = View.GONE
                    // A missing clientID is sent as an empty string.
                    val request = NewPasswordRequest(prefs.getString("clientID", null) ?: "", text)
                    RepositoryProvider.providePostRepository(this).createNewPassword(request)
                        .enqueue(ApiCallback(loading, onMessageError) {
                            // Cleared so the next login no longer routes to this screen.
                            PreferenceHelper.set(prefs, "passwordReset", false)
                            startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                            finish()
                        })
                }
            }
        }
    }
}
