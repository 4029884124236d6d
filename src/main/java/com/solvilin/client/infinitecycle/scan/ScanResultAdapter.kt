/*
 * Shows scan results in a RecyclerView through ListAdapter, which diffs each submitted list
 * against the previous one. Rows are matched by device address, so a device seen again updates its
 * row instead of adding a new one. Each holder is given the target profile and the click callback.
 */
package com.solvilin.client.infinitecycle.scan

import android.bluetooth.le.ScanResult
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renmeto.sdk.model.DeviceProfile
import com.jungledevs.solviLin.utils.extensions.inflateWithoutAttaching
import com.solvilin.client.R

class ScanResultAdapter(
    private val targetProfile: DeviceProfile,
    private val onResultClicked: (ScanResult) -> Unit,
) : ListAdapter<ScanResult, ScanResultViewHolder>(ScanResultDiffCallback) {

    object ScanResultDiffCallback : DiffUtil.ItemCallback<ScanResult>() {
        override fun areItemsTheSame(oldItem: ScanResult, newItem: ScanResult): Boolean {
            // Two results with the same address count as the same row. Only then is
            // areContentsTheSame consulted.
            return oldItem.device.address == newItem.device.address
        }

        override fun areContentsTheSame(oldItem: ScanResult, newItem: ScanResult): Boolean {
            // A change in any field, such as a new RSSI for the same device, makes the row rebind.
            return oldItem == newItem // All fields must match.
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanResultViewHolder {
        val view = parent.inflateWithoutAttaching(R.layout.item_scan)
        return ScanResultViewHolder(view, targetProfile, onResultClicked)
    }

    override fun onBindViewHolder(holder: ScanResultViewHolder, position: Int) {
        val result = getItem(position)
        holder.bind(result)
    }

}
