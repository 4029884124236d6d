/*
 * Binds each UpcomingInstructorSessions to an instructor_session_row view. The name goes in one
 * text view, and the session's other details are joined into one line in the other.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.UpcomingInstructorSessions

/** The instructor's coming sessions: name, then date, time and place. */
class InstructorProfileAdapter(
    private val mContext: Activity,
    private val sessionsList: ArrayList<UpcomingInstructorSessions>
) : RecyclerView.Adapter<InstructorProfileAdapter.SessionHolder>() {

    class SessionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks either id fail when the holder is created rather than
         * at bind time.
         */
        val sessionName = itemView.findViewById<TextView>(R.id.sessionName)!!
        val sessionTime = itemView.findViewById<TextView>(R.id.sessionTime)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SessionHolder(LayoutInflater.from(mContext).inflate(R.layout.instructor_session_row, parent, false))

    override fun onBindViewHolder(holder: SessionHolder, position: Int) {
        val session = sessionsList[position]
        holder.sessionName.text = session.sessionName
        // Null and empty parts are dropped before joining, so no stray separators appear. For
        // example, date "Mon", time "9:00", a site name and an empty room give "Mon • 9:00 • site
        // name".
        holder.sessionTime.text = listOfNotNull(session.sessionDate, session.startTime, session.siteName, session.roomName)
            .filter { it.isNotEmpty() }.joinToString(" \u2022 ")
    }

    override fun getItemCount() = sessionsList.size
}
