package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PendingAgreement
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.databinding.ActivityRowListBinding

/** The agreements the member has still to sign (extra pendingAgreement); a tap opens one to sign. */
class PendingAgreementsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        val agreements = intent.getSerializableExtra("pendingAgreement") as? ArrayList<PendingAgreement> ?: arrayListOf()
        showList(binding, R.string.titlePendingAgreements, agreements.map { "${it.packageName} • ${it.siteName}" }) { position ->
            val intent = Intent(this, PkgAgreementActivity::class.java)
                .putExtra("packageID", agreements[position].packageID)
                .putExtra("packageSubscriptionID", agreements[position].packageSubscriptionID)
                .putExtra("siteID", agreements[position].siteID)
                .putExtra("pkgScreenMode", PackageAgreementMode.HomePending.ordinal)
            startActivityForResult(intent, IntentsConstants.PKG_AGREEMENT_ACCEPTED)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
