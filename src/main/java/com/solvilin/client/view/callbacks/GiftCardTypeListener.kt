package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.GiftCards

/** Told when a gift-card type is picked (true) or dropped (false). */
interface GiftCardTypeListener {
    fun onGiftCardTypeRecyclerClick(isChecked: Boolean, giftCard: GiftCards)
}
