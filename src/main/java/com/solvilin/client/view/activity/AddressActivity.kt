/*
 * Opened for a result: the caller may pass userAddress to prefill the street field and addressType
 * to tag the answer. Save joins the fields and finishes with RESULT_OK; back and up finish with no
 * result.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityAddressBinding
import com.solvilin.client.extensions.statusBarColor

/**
 * Enter an address for a profile field ("addressType" 1000 primary, 1001 emergency, passed back):
 * returns the whole address, its city, and the state and country as typed.
 */
class AddressActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener can use it.
     */
    private lateinit var binding: ActivityAddressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.streetEditText.setText(intent.getStringExtra("userAddress"))

        binding.btnSave.setOnClickListener {
            val city = binding.cityEditText.text.toString().trim()
            val state = binding.stateEditText.text.toString().trim()
            val country = binding.countryEditText.text.toString().trim()
            // Blank fields are dropped before joining. Street "1 Main St", empty city, state "CA"
            // and country "US" give "1 Main St, CA, US", with no empty parts between commas.
            val address = listOf(binding.streetEditText.text.toString().trim(), city, state, country)
                .filter { it.isNotEmpty() }.joinToString(", ")
            val result = Intent()
            result.putExtra("selectAddressString", address)
            // Echoed back so the caller knows which field to fill; it is 1000 when the caller
            // passed none.
            result.putExtra("addressType", intent.getIntExtra("addressType", 1000))
            result.putExtra("countryShortName", country)
            result.putExtra("stateShortName", state)
            result.putExtra("city", city)
            // The result must be set before finish, or the caller would not receive it.
            setResult(Activity.RESULT_OK, result)
            finish()
            // Called after finish, so that the closing uses the back animation.
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it gets the same animation and returns
     * no result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * No result is set here, so the caller gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
