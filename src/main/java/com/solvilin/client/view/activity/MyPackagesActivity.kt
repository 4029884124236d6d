/*
 * Fills the shared list frame with MyPackagesAdapter and fetches the packages on create. Any
 * result arriving with MY_PACKAGE_REQUEST_CODE triggers another fetch, whatever its resultCode.
 * That way, changes made on a detail screen show when the member returns.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.adapters.MyPackagesAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.MoreViewModel

/** The member's packages and memberships; the list is fetched again after an active membership's detail. */
class MyPackagesActivity : AppCompatActivity() {

    /**
     * A field because onActivityResult needs it. It is set in onCreate, before any result can
     * arrive.
     */
    private lateinit var viewModel: MoreViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(MoreViewModel::class.java)
        val list = setupListScreen(R.string.labelMyPackagesTitle, viewModel)
        viewModel.myPackagesLiveData.observe(this) { list?.adapter = MyPackagesAdapter(this, it) }
        viewModel.getMyPackages()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentsConstants.MY_PACKAGE_REQUEST_CODE) viewModel.getMyPackages()
    }
}
