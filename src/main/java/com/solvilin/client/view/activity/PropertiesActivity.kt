package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PropertiesSection
import com.solvilin.client.databinding.ActivityPropertiesBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.EditProfileAdapter
import com.solvilin.client.view.adapters.PropertiesAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * The member's profile fields, one section per group: after sign-up ("signUp") and after a login
 * with fields pending ("customProperty") with PropertiesAdapter, then the main tabs; from the
 * profile link ("editProfile") with EditProfileAdapter, then back. Save sends what the rows
 * collected.
 */
class PropertiesActivity : AppCompatActivity() {

    /** A section that takes the address the address screen returns. */
    interface FilterableSection {
        fun updatePlace(address: String?, addressType: Int?, countryShortName: String?, stateShortName: String?, city: String?)
    }

    companion object {
        const val TAG = "PropertiesActivity"
    }

    private lateinit var binding: ActivityPropertiesBinding
    private lateinit var viewModel: PropertiesViewModel
    private val sectionAdapter = SectionedRecyclerViewAdapter()
    private val sections = ArrayList<FilterableSection>()
    private val postFields = HashMap<String, String>()
    private var screenType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPropertiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        screenType = intent.getStringExtra("screenType") ?: ""

        binding.recyclerViewProperties.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewProperties.adapter = sectionAdapter

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[PropertiesViewModel::class.java]
        viewModel.propertiesLiveData.observe(this, renderProperties)
        viewModel.saveLiveData.observe(this, renderSave)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.postFields(postFields)

        binding.btnSave.setOnClickListener { viewModel.saveProperties() }
        viewModel.getProperties(screenType)
    }

    private val renderProperties = Observer<ArrayList<PropertiesSection>?> { groups ->
        if (groups != null) {
            sectionAdapter.removeAllSections()
            sections.clear()
            for (group in groups) {
                val section = if (screenType == "editProfile") {
                    EditProfileAdapter(this, group.sectionName, group.properties, postFields, viewModel)
                } else {
                    PropertiesAdapter(this, group.sectionName, group.properties, postFields, viewModel)
                }
                sectionAdapter.addSection(section)
                sections.add(section)
            }
            sectionAdapter.notifyDataSetChanged()
        }
    }

    private val renderSave = Observer<String?> { message ->
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (screenType == "editProfile") {
                backPressed()
            } else {
                startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                finish()
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK && data != null) {
            sections.forEach {
                it.updatePlace(
                    data.getStringExtra("selectAddressString"), data.getIntExtra("addressType", 0),
                    data.getStringExtra("countryShortName"), data.getStringExtra("stateShortName"),
                    data.getStringExtra("city")
                )
            }
            sectionAdapter.notifyDataSetChanged()
        }
    }

    private val isViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { errorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.NoInternetMessage, NetworkErrorType.NoInternetLayout ->
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            else -> Toast.makeText(this, errorInfo.msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    private fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
