package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.database.NotificationData

/** One received push without a link: its title, text and time ("notificationData" JSON). */
class NotificationsDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = Gson().fromJson(intent.getStringExtra("notificationData"), NotificationData::class.java)
        setupTargetScreen(data.pushTitle, "${data.pushText}\n\n${data.pushTime}")
    }
}
