/*
 * Shows a content detail screen with a video player and two action controls, "mark complete" and
 * "add to list". Each make* method restyles one control and stores a ContentButtonStatus ordinal
 * in that view's tag, so later code can read the state back from the tag. On builds where the
 * isCyclicPower flag is set, showBleScreen passes videoUrl to BleActivity, first prompting the
 * user to enable Bluetooth if it is off. Whatever BleActivity returns, this screen then closes
 * with RESULT_CANCELED.
 */
package com.solvilin.client.view.activity.cms

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.infinitecycle.BleActivity
import com.solvilin.client.infinitecycle.common.putVideoUrl

class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    private lateinit var binding: ActivityCmsDetailBinding
    /**
     * Starts empty; BleActivity gets whatever value this holds when the launch happens, not when
     * the prompt was shown.
     */
    private var videoUrl = ""
    /**
     * Read once when the activity object is constructed, before onCreate, so a token saved later
     * is not seen here.
     */
    private val accessToken = AppPreference.getPrefInstance().accessToken
    private var playerListener: JWPlayerEventListener? = null
    private var contentElementId = "other"

    enum class ContentButtonStatus {
        Completed, MarkAsComplete, Added, AddToList
    }

    /**
     * The returned result is ignored: any return from BleActivity, success or not, cancels and
     * finishes this screen.
     */
    private val bleActivity = registerForActivityResult(
        StartActivityForResult()
    ) {
        cancelAndFinish()
    }

    /**
     * Receives the outcome of the Bluetooth enable prompt started by ensureBluetoothIsEnabled; if
     * the user declines, the screen ends with RESULT_CANCELED instead of staying open.
     */
    private val enableBluetooth = registerForActivityResult(EnableBluetooth()) { isAdapterEnabled ->
        if (isAdapterEnabled) {
            val intent = Intent(this, BleActivity::class.java)
            intent.putVideoUrl(videoUrl)
            bleActivity.launch(intent)
        } else {
            cancelAndFinish()
        }
    }

    private var changeBtnToCompleted: Boolean = true
    private var sessionWorkOutId: String? = null

    /**
     * Completed state shows a filled secondary-colour pill with white text and icon; the tag
     * becomes 0, the ordinal of Completed.
     */
    private fun makeButtonCompleted() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.markCompleteTextView.text =
            resources.getString(R.string.labelCompleted)
        binding.markCompleteTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.markCompleteLayout.setRectangleOutlinedDrawable(
            strokeWidth = 2,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            solidColor = Color.parseColor(ColorHelper.secondaryColor),
            radius = 72f
        )
        // Index 0 of compoundDrawables is the left drawable, so the layout must give this text
        // view one.
        binding.markCompleteTextView.compoundDrawables[0].setTint(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.markCompleteLayout.tag = ContentButtonStatus.Completed.ordinal
    }

    /**
     * Outlined grey-bordered white pill with secondary-colour text; tag becomes 1
     * (MarkAsComplete).
     */
    private fun makeButtonMarkAsCompleted() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.markCompleteTextView.text =
            resources.getString(R.string.labelMarkAsCompleted)
        binding.markCompleteTextView.setTextColor(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.markCompleteLayout.setRectangleOutlinedDrawable(
            strokeWidth = 2,
            strokeColor = this.getColorCompat(R.color.grey12),
            solidColor = this.getColorCompat(R.color.white),
            radius = 72f
        )
        binding.markCompleteTextView.compoundDrawables[0].setTint(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.markCompleteLayout.tag = ContentButtonStatus.MarkAsComplete.ordinal
    }

    /**
     * The list state is tagged on addToListTextView, while the completion state is tagged on
     * markCompleteLayout, so each is read from a different view; tag becomes 3 (AddToList).
     */
    private fun makeButtonAddToList() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.addToListTextView.text =
            resources.getString(R.string.labelAddToList)
        binding.addToListTextView.setTextColor(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.addToListTextView.compoundDrawables[0].setTint(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.addToListTextView.tag = ContentButtonStatus.AddToList.ordinal
    }

    /**
     * Greyed-out text and icon mark the item as already listed; tag becomes 2 (Added).
     */
    private fun makeButtonAdded() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.addToListTextView.text =
            resources.getString(R.string.labelAdded)
        binding.addToListTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.grey40
            )
        )
        binding.addToListTextView.compoundDrawables[0].setTint(
            ContextCompat.getColor(
                this,
                R.color.grey40
            )
        )
        binding.addToListTextView.tag = ContentButtonStatus.Added.ordinal
    }

    private fun showBleScreen() {
        // When the isCyclicPower flag is false, this method does nothing.
        if (resources.getBoolean(R.bool.isCyclicPower)) {
            // A false result means either there is no adapter, in which case nothing happens, or
            // an enable prompt is pending and its callback will continue the launch.
            if (ensureBluetoothIsEnabled()) {
                val intent = Intent(this, BleActivity::class.java)
                intent.putVideoUrl(videoUrl)
                bleActivity.launch(intent)
            }
        }
    }

    /**
     * Both must hold: a store package is present and Play Services reports SUCCESS; either missing
     * gives false.
     */
    private fun isGoogleApiAvailable(context: Context): Boolean {
        // A Google store app must be installed and Play Services usable
        val hasGoogleMarket = doesPackageExist("com.google.market")
        val hasPlayStore = doesPackageExist("com.android.vending")
        val isStoreInstalled = hasPlayStore || hasGoogleMarket
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(context)
        return isStoreInstalled && resultCode == ConnectionResult.SUCCESS
    }

    /**
     * getPackageInfo succeeding means the package is installed; only NameNotFoundException maps to
     * false, and any other exception propagates.
     */
    private fun doesPackageExist(targetPackage: String): Boolean {
        return try {
            packageManager.getPackageInfo(
                targetPackage,
                PackageManager.GET_META_DATA
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Check for Bluetooth and prompt to enable if disabled
     *
     * @return true if Bluetooth is available and enabled, false otherwise
     */
    private fun ensureBluetoothIsEnabled(): Boolean {
        // Check for Bluetooth support and then check to make sure it is turned on
        // If it isn't request to turn it on
        val bluetoothAdapter = getBluetoothAdapter() ?: return false
        return if (bluetoothAdapter.isEnabled) {
            true
        } else {
            // Returning false after launching the prompt stops showBleScreen from also launching
            // BleActivity, so it opens at most once, from the callback.
            enableBluetooth.launch(Unit)
            false
        }
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Only a non-null error enables the toolbar's up arrow, letting the user navigate away from a
     * failed player; a null event changes nothing, and nothing here turns the arrow off again.
     */
    override fun onError(playerErrorEvent: ErrorEvent?) {
        val supportActionBar = supportActionBar
        if (playerErrorEvent != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    companion object {
        /**
         * Intent extra key under which the caller passes the content data.
         */
        const val KEY_CONTENT_DATA = "videoDetailData"
    }
}
