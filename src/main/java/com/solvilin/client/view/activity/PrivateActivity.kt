/*
 * Hosts the new private session flow in one fragment container, starting with
 * PrivateSessionTypeFragment. Back navigation finishes the activity when only that first entry is
 * on the back stack. Otherwise it pops a fragment, unless isProgressLoading has reported that work
 * is in progress.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityNewPrivateBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.fragment.PrivateSessionTypeFragment

class PrivateActivity : AppCompatActivity(), IsProgressLoadingListener {

    private lateinit var binding: ActivityNewPrivateBinding
    private var isProgressLoader: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewPrivateBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setUpUI()
    }

    private fun setUpUI() {

        statusBarColor(this, window)

        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.newPrivateTitle)
        setSupportActionBar(binding.toolbar)

        //add the session type fragment
        val privateSessionFragment = PrivateSessionTypeFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Adding the first fragment to the back stack makes the count 1, which onBackPressed
        // treats as the signal to close instead of popping to an empty container.
        fragmentTransaction.add(
            binding.fragmentContainer.id,
            privateSessionFragment,
            "PrivateSessionFragment"
        ).addToBackStack(null)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow follows the same back rules.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Example: with two entries and loading true, back does nothing; once loading turns false
        // it pops to one entry, and the next back finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        } else if (!isProgressLoader) {
            super.onBackPressed()
        }
    }

    override fun isProgressLoading(isProgressLoading: Boolean) {
        this.isProgressLoader = isProgressLoading
    }
}
