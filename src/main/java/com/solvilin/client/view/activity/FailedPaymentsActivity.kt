/*
 * Builds one row per failed payment from the serialized failedPayment extra. A tap opens
 * PaymentActivity in retry mode, passing that payment's invoiceID as checkoutID and its siteID. A
 * missing or non-list extra gives an empty list.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.FailedPayment
import com.solvilin.client.databinding.ActivityRowListBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate

/** The member's failed payments (extra failedPayment); a tap pays that invoice again. */
class FailedPaymentsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        val failedPayments = intent.getSerializableExtra("failedPayment") as? ArrayList<FailedPayment> ?: arrayListOf()
        // paymentDate is reformatted from DateFormat2 to DateFormat5. A tap's position indexes
        // failedPayments, and paymentType travels as the ordinal of PaymentType.RetryPayment.
        showList(binding, R.string.titleFailedPayments, failedPayments.map {
            "${getString(R.string.labelYourPaymentOn)} ${it.paymentDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)} ${getString(R.string.labelHasFailed)}"
        }) { position ->
            open(Intent(this, PaymentActivity::class.java)
                .putExtra("paymentType", PaymentType.RetryPayment.ordinal)
                .putExtra("checkoutID", failedPayments[position].invoiceID)
                .putExtra("siteID", failedPayments[position].siteID))
        }
    }
}
