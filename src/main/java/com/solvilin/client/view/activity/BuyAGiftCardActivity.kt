/*
 * Builds the gift-card list from MoreViewModel and remembers at most one chosen card through the
 * adapter's check callbacks. onCreate sets up the frame and observes giftCardsLiveData before it
 * calls getGiftCards, so the first result already has an observer. Each emitted list replaces the
 * adapter.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.view.adapters.GiftCardTypeAdapter
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.MoreViewModel

/** The gift-card types of the member's site, one of which can be chosen. */
class BuyAGiftCardActivity : AppCompatActivity(), GiftCardTypeListener {

    /**
     * Null until a card is checked.
     */
    var selectedGiftCard: GiftCards? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(MoreViewModel::class.java)
        val list = setupListScreen(R.string.labelBuyGiftCardTitle, viewModel)
        viewModel.giftCardsLiveData.observe(this) { list?.adapter = GiftCardTypeAdapter(this, this, it) }
        viewModel.getGiftCards()
    }

    override fun onGiftCardTypeRecyclerClick(isChecked: Boolean, giftCard: GiftCards) {
        // Unchecking clears the choice only when the unchecked card equals the one held (compared
        // with ==). So unchecking an older card after a newer one was checked keeps the newer
        // choice.
        if (isChecked) selectedGiftCard = giftCard else if (selectedGiftCard == giftCard) selectedGiftCard = null
    }
}
