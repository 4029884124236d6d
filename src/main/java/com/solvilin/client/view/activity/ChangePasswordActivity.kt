/*
 * Opens the shared link-target frame titled with labelChangePasswordTitle. No text is passed, so
 * the body gets the frame's default empty text.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R

/** Changing the member's password (the changePassword link). */
class ChangePasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTargetScreen(getString(R.string.labelChangePasswordTitle))
    }
}
