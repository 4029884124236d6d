/*
 * Starts the ZXing scanner as soon as it is created and handles the scan result in
 * onActivityResult. A non-empty result goes to ContactLessCheckInActivity as the site ID, along
 * with the check-in type from this activity's own intent. An empty or missing result shows a toast
 * and closes the screen.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityQrCodeScanBinding
import com.solvilin.client.extensions.LogEx
import org.json.JSONException

class QRCodeScanActivity : AppCompatActivity() {

    companion object {
        const val TAG: String = "QRCodeScanActivity"
    }

    private lateinit var binding: ActivityQrCodeScanBinding
    private lateinit var qrScanIntegrator: IntentIntegrator

    /**
     * Stays empty when the launching intent has no checkInType extra; it is forwarded unchanged
     * either way.
     */
    var checkInType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQrCodeScanBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        intent.getStringExtra("checkInType")?.let {
            checkInType = it
        }

        qrScanIntegrator = IntentIntegrator(this)

        // Lets the scanner follow device rotation; the beep and the saved barcode image are turned
        // off below.
        qrScanIntegrator.setOrientationLocked(false)
        qrScanIntegrator.setCameraId(0)  // Use a specific camera of the device

        qrScanIntegrator.setBeepEnabled(false)
        qrScanIntegrator.setBarcodeImageEnabled(false)

        qrScanIntegrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Returns null when the request code is not the scanner's, and that case falls through to
        // the default handling.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (result != null) {
            // Contents are null when the user backs out of the scanner, so a cancelled scan also
            // lands here.
            if (result.contents == null || result.contents.isEmpty()) {
                Toast.makeText(this, resources.getString(R.string.labelQrCodeNotFount), Toast.LENGTH_LONG).show()
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            } else {
                try {
                    val contactlessCheckIn = Intent(this, ContactLessCheckInActivity::class.java)
                    // The raw scanned text is used as the site ID without any parsing.
                    contactlessCheckIn.putExtra("siteID", result.contents)
                    contactlessCheckIn.putExtra("checkInType", checkInType)
                    startActivity(contactlessCheckIn)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    // Finishing after starting the next screen keeps the scanner off the back
                    // stack, so back from check-in skips it.
                    finish()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LogEx.e(TAG, Gson().toJson(result.contents))
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
