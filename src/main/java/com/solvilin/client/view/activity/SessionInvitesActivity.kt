/*
 * Reads the serialized invite list from the launching intent and hands each invite to showList as
 * a two-line row: the session name, then its date and start time.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInvite
import com.solvilin.client.databinding.ActivityRowListBinding

/** The sessions the member is invited to (extra sessionInvites). */
class SessionInvitesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra, or a value that is not an ArrayList, falls back to an empty list, so
        // the screen opens with no rows.
        @Suppress("UNCHECKED_CAST")
        val invites = intent.getSerializableExtra("sessionInvites") as? ArrayList<SessionInvite> ?: arrayListOf()
        showList(binding, R.string.titleSessionInvites, invites.map { "${it.sessionName}\n${it.sessionDate} ${it.startTime}" })
    }
}
