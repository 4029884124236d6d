/*
 * Collects the ten views of one profile's card so that screen code can handle either profile
 * through one holder. getViews picks the card by profile and looks up that card's ids in the
 * activity. Every constructor parameter is a non-null view, so a holder only exists when all ten
 * views were found.
 */
package com.solvilin.client.infinitecycle

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.renmeto.sdk.model.DeviceProfile
import com.solvilin.client.R

/** The views of one profile's card in activity_ble_screen. */
class DeviceCardViews(
    val cardView: View,
    val textViewDeviceName: TextView,
    val textViewDeviceAddress: TextView,
    val textViewConnectionStatus: TextView,
    val progressBarConnectionStatus: ProgressBar,
    val textViewServiceAvailable: TextView,
    val buttonAdd: Button,
    val buttonConnect: Button,
    val buttonDisconnect: Button,
    val buttonRemove: Button,
) {
    companion object {
        /**
         * Call only after the activity has set activity_ble_screen as its content. A missing id
         * makes findViewById return null, and Kotlin's non-null check on the constructor parameter
         * then throws. A view of the wrong class throws a ClassCastException, because each view's
         * type is taken from its parameter.
         */
        fun getViews(profile: DeviceProfile, activity: Activity): DeviceCardViews = with(activity) {
            // The when has no else, so a new DeviceProfile value stops this compiling until it
            // gets its own ids.
            when (profile) {
                // The arguments are positional and must follow the constructor's order; a swapped
                // pair of TextViews would compile and show the wrong text.
                DeviceProfile.CYCLING_POWER -> DeviceCardViews(
                    findViewById(R.id.cardViewCyclingPower), findViewById(R.id.textViewDeviceNameCyclingPower),
                    findViewById(R.id.textViewDeviceAddressCyclingPower), findViewById(R.id.textViewConnectionStatusCyclingPower),
                    findViewById(R.id.progressBarConnectionStatusCyclingPower), findViewById(R.id.textViewServiceAvailableCyclingPower),
                    findViewById(R.id.buttonAddCyclingPower), findViewById(R.id.buttonConnectCyclingPower),
                    findViewById(R.id.buttonDisconnectCyclingPower), findViewById(R.id.buttonRemoveCyclingPower),
                )
                DeviceProfile.HEART_RATE -> DeviceCardViews(
                    findViewById(R.id.cardViewHeartRate), findViewById(R.id.textViewDeviceNameHeartRate),
                    findViewById(R.id.textViewDeviceAddressHeartRate), findViewById(R.id.textViewConnectionStatusHeartRate),
                    findViewById(R.id.progressBarConnectionStatusHeartRate), findViewById(R.id.textViewServiceAvailableHeartRate),
                    findViewById(R.id.buttonAddHeartRate), findViewById(R.id.buttonConnectHeartRate),
                    findViewById(R.id.buttonDisconnectHeartRate), findViewById(R.id.buttonRemoveHeartRate),
                )
            }
        }
    }
}
