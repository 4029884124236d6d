package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R

/** Redeeming a gift card (the redeemGiftCard link, on sites that allow it). */
class RedeemGiftCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTargetScreen(getString(R.string.labelRedeemGiftCardTitle))
    }
}
