package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.database.NotificationDataStore
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.adapters.NotificationsAdapter

/** The pushes received on this device, newest first; a tap follows the push's link or opens it. */
class NotificationsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_list)
        statusBarColor(this, window)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.labelNotificationsTitle)
        toolbar.setNavigationOnClickListener {
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = NotificationsAdapter(this, NotificationDataStore(this).getAll())
    }

    /** A push's link to another site asked for a site change (2001): its route follows for the new site. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentsConstants.SITE_CHANGE && resultCode == RESULT_OK) DeepLinkManager.handleSiteChanged(this, data)
    }
}
