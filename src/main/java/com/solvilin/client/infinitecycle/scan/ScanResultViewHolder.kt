/*
 * Renders one scan-result row. It shows the device name, the address and the RSSI on a circular
 * background in the secondary colour, plus a label that appears only when the target profile
 * contains the device. The label text is chosen once per holder from the profile, because the
 * adapter passes the same profile to every holder.
 */
package com.solvilin.client.infinitecycle.scan

import android.bluetooth.le.ScanResult
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.sdk.model.DeviceProfile
import com.solvilin.client.R
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable

class ScanResultViewHolder(
    view: View,
    private val targetProfile: DeviceProfile,
    private val onResultClicked: (ScanResult) -> Unit,
) : RecyclerView.ViewHolder(view) {

    /**
     * Both profile values are covered, so a new DeviceProfile value needs a label string here.
     */
    @StringRes private val targetServiceTextRes = when (targetProfile) {
        DeviceProfile.CYCLING_POWER -> R.string.cycling_power_service_provided
        DeviceProfile.HEART_RATE -> R.string.heart_rate_service_provided
    }

    init {
        view.findViewById<TextView>(R.id.textViewTargetService).setText(targetServiceTextRes)
    }

    fun bind(result: ScanResult) {
        val device = result.device
        // Controls only whether the target-service label is visible on this row.
        val isTarget = targetProfile.contains(device)

        itemView.findViewById<TextView>(R.id.textViewDeviceName).text =
            (device.name?.ifBlank { null } ?: 0).toString()
        itemView.findViewById<TextView>(R.id.textViewDeviceAddress).text = device.address
        itemView.findViewById<TextView>(R.id.textViewRssi).text = "${result.rssi}"
        // The colour string is parsed again on every bind.
        itemView.findViewById<TextView>(R.id.textViewRssi).setCircleContainedDrawable(Color.parseColor(ColorHelper.secondaryColor))

        itemView.findViewById<TextView>(R.id.textViewTargetService).setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        itemView.findViewById<TextView>(R.id.textViewTargetService).visibility = if (isTarget) View.VISIBLE else View.GONE

        // Each bind replaces the listener, so a recycled row reports the result it currently
        // shows.
        itemView.setOnClickListener { onResultClicked(result) }
    }

    @DrawableRes
    private fun resolveRssiBackground(isCyclingPowerProvided: Boolean): Int {
        return if (isCyclingPowerProvided) {
            R.drawable.bg_scan_rssi_cp
        } else {
            R.drawable.bg_scan_rssi_unknown
        }
    }
}
