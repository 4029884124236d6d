/*
 * Is one StatelessSection of a sectioned RecyclerView adapter. The library asks it for one header
 * holder and one item holder per booking, bound to my_bookings_header and my_bookings_row. Each
 * row shows the time, name, instructor, place and a coloured status.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.databinding.MyBookingsHeaderBinding
import com.solvilin.client.databinding.MyBookingsRowBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/** One date of the member's bookings: the date as header, then that day's bookings. */
class MyBookingsAdapter(
    private val mContext: Activity,
    private val sessionDate: String,
    private val bookings: List<MyBookingInfo>
) : StatelessSection(
    SectionParameters.builder()
        .itemResourceId(R.layout.my_bookings_row)
        .headerResourceId(R.layout.my_bookings_header)
        .build()
) {

    class HeaderHolder(val binding: MyBookingsHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemHolder(val binding: MyBookingsRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The position passed to onBindItemViewHolder counts within this section, from 0 to this total
     * minus 1, so bookings is indexed with it directly.
     */
    override fun getContentItemsTotal(): Int = bookings.size

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderHolder(MyBookingsHeaderBinding.bind(view))

    /**
     * convertDate reads sessionDate in DateFormat2 and writes it in DateFormat11. The header binds
     * nothing else.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderHolder).binding.sessionDate.text =
            sessionDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat11.value)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ItemHolder(MyBookingsRowBinding.bind(view))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val booking = bookings[position]
        val binding = (holder as ItemHolder).binding
        binding.sessionTime.text = booking.digitalSessionTime
        binding.sessionName.text = booking.sessionName
        binding.instructorName.text = booking.instructor
        // The room is appended only when present, so site "Central" with room "Studio 2" gives
        // "Central • Studio 2".
        binding.siteName.text = if (booking.roomName.isEmpty()) booking.siteName else "${booking.siteName} • ${booking.roomName}"
        // Only the first letter is capitalised for display, so "waitlist" becomes "Waitlist". The
        // colour check below still compares the raw value.
        binding.bookingStatus.text = booking.bookingStatus.replaceFirstChar { it.uppercase() }
        // Cancelled is red and waitlist is orange. Every other status, including any unknown one,
        // is green.
        binding.bookingStatus.setTextColor(ContextCompat.getColor(mContext, when (booking.bookingStatus) {
            BookingStatus.Cancelled.value -> R.color.red
            BookingStatus.WaitList.value -> R.color.orange
            else -> R.color.green
        }))
    }
}
