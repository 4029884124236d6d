/*
 * Draws the member's barcode from the intent and writes its text and join date beside it.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.solvilin.client.databinding.ActivityBarcodeCheckinBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate

/** The member's barcode (extra barcode) to show at the desk, and since when they are a member (extra joinDate). */
class BarcodeCheckinActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBarcodeCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        // A missing barcode extra becomes an empty string, so the text view is cleared and no
        // image is drawn.
        val barcode = intent.getStringExtra("barcode") ?: ""
        binding.barcodeText.text = barcode
        if (barcode.isNotEmpty()) {
            // The text is encoded as a CODE_128 bitmap of 600 by 200 pixels.
            binding.barcodeImage.setImageBitmap(BarcodeEncoder().encodeBitmap(barcode, BarcodeFormat.CODE_128, 600, 200))
        }
        // An absent or empty joinDate leaves that view as laid out. Otherwise the date is
        // rewritten from DateFormat2 to DateFormat5.
        intent.getStringExtra("joinDate")?.takeIf { it.isNotEmpty() }?.let {
            binding.joinDate.text = "Member since ${it.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)}"
        }
    }
}
