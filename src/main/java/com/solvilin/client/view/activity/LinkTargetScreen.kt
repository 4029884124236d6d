package com.solvilin.client.view.activity

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.solvilin.client.R
import com.solvilin.client.extensions.statusBarColor

/**
 * The frame of the plain screens that links and notifications open: the toolbar with its title and
 * back arrow, and the screen's text.
 */
fun AppCompatActivity.setupTargetScreen(title: CharSequence, text: CharSequence = "") {
    setContentView(R.layout.activity_link_target)
    statusBarColor(this, window)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.title = title
    toolbar.setNavigationOnClickListener {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
    findViewById<TextView>(R.id.screenText).text = text
}
