package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A session that a push names by its name, date and time (the sessionDetail link). */
class SessionPushDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTargetScreen(intent.getStringExtra("sessionName") ?: "",
            "${intent.getStringExtra("sessionDate")} ${intent.getStringExtra("sessionTime")}")
    }
}
