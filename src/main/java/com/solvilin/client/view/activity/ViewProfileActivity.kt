/*
 * Builds the profile text from stored preferences alone, with no server call, and passes the title
 * and text to setupTargetScreen.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper

/** The logged-in member's name and e-mail (the viewProfile link). */
class ViewProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PreferenceHelper.defaultPrefs(this)
        // trim removes the space left over when a name part is missing, so a stored first name
        // with no last name shows as that first name alone.
        val name = "${prefs.getString("firstName", "")} ${prefs.getString("lastName", "")}".trim()
        setupTargetScreen(getString(R.string.labelViewProfileTitle), "$name\n${prefs.getString("email", "")}")
    }
}
