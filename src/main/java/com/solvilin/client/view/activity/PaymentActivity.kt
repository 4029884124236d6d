package com.solvilin.client.view.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.PaymentViewModel

/**
 * Pays a checkout by card: a package (after its agreement), a session at the casual rate, an
 * invite, or a failed payment again. Extras: paymentType (PaymentType ordinal), checkoutID,
 * CheckoutPrice, siteID, and for sessions sessionDate, spotName (pref sessionStatusName names the
 * session).
 */
class PaymentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var viewModel: PaymentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }

        val paymentType = PaymentType.values()[intent.getIntExtra("paymentType", 0)]
        val checkoutID = intent.getStringExtra("checkoutID") ?: ""
        val price = intent.getDoubleExtra("CheckoutPrice", 0.0)
        val siteID = intent.getStringExtra("siteID")
            ?: PreferenceHelper.defaultPrefs(this).getString("recentSiteID", null) ?: ""

        binding.paymentTitle.text = when (paymentType) {
            PaymentType.Sessions, PaymentType.Invites ->
                PreferenceHelper.defaultPrefs(this).getString("sessionStatusName", null) ?: paymentType.name
            else -> paymentType.name
        }
        binding.paymentDetails.text = listOfNotNull(
            checkoutID,
            intent.getStringExtra("sessionDate"),
            intent.getStringExtra("spotName")?.takeIf { it.isNotEmpty() }?.let { "Spot $it" },
            if (price > 0) getPriceText(price) else null
        ).joinToString("\n")

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[PaymentViewModel::class.java]
        viewModel.paymentLiveData.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            finishBack()
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        binding.btnPay.setOnClickListener { viewModel.pay(paymentType.value, checkoutID, siteID, price) }
    }
}
