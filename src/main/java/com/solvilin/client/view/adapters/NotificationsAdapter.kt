/*
 * Lists stored notifications in a RecyclerView, showing each push text with how long ago it
 * arrived, and routes a tapped row either to deep-link handling or to a details screen.
 * onBindViewHolder passes the item at each position to ChildViewHolder.bind, which sets both texts
 * and the click listener.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.databinding.NotificationsRowBinding
import com.solvilin.client.extensions.getTimeAgoSinceNow
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.NotificationsDetailsActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NotificationsAdapter(
    private val mContext: Activity,
    private var notificationList: ArrayList<NotificationData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "NotificationsAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            NotificationsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val childItem: NotificationData = notificationList[position]
        (holder as ChildViewHolder).bind(childItem)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    inner class ChildViewHolder(private var itemControllerChild: NotificationsRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {
        fun bind(notificationData: NotificationData) {

            itemControllerChild.notificationMessage.text = notificationData.pushText
            // The current time is formatted and parsed back so that both dates use whole seconds
            // in the same pattern before getTimeAgoSinceNow compares them.
            val calendar: Calendar = Calendar.getInstance()
            val currentTime = calendar.time
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val formattedDate = df.format(currentTime)
            val selectedDate: Date = df.parse(formattedDate)
            // pushTime must match "yyyy-MM-dd HH:mm:ss"; any other text makes parse throw a
            // ParseException during binding.
            val chosenDate: Date = df.parse(notificationData.pushTime)
            val agoTime = selectedDate.getTimeAgoSinceNow(chosenDate)
            itemControllerChild.notificationTime.text = agoTime

            itemControllerChild.notificationLayout.setOnClickListener {
                // A non-empty pushType sends the row to DeepLinkManager; only notifications
                // without a type open the details screen.
                if (notificationData.pushType.isNotEmpty())
                    DeepLinkManager.handleRoomDataDeepLink(mContext,notificationData)
                else{
                val gson = Gson()
                // The item is passed as a Gson JSON string under the "notificationData" extra, so
                // the details screen must deserialize it with matching field names.
                val json = gson.toJson(notificationData)
                // The intent is built with the application context but started from mContext,
                // which lets the transition override below apply to this activity.
                val intent: Intent = Intent(
                    OFSApplication.context,
                    NotificationsDetailsActivity::class.java
                )
                intent.putExtra("notificationData", json)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }}
        }
    }

}
