package com.solvilin.client.view.activity

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.more.MoreViewModel

/**
 * The frame of the member's list screens (gift cards, help, my packages): the toolbar with its title
 * and back arrow, the progress bar and the errors of [viewModel]. Returns the screen's list.
 */
fun AppCompatActivity.setupListScreen(@StringRes title: Int, viewModel: MoreViewModel, layout: Int = R.layout.activity_member_list): RecyclerView? {
    setContentView(layout)
    statusBarColor(this, window)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.title = getString(title)
    toolbar?.setNavigationOnClickListener {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
    val progressBar = findViewById<View>(R.id.progressBar)
    viewModel.isViewLoading.observe(this) { progressBar?.visibility = if (it) View.VISIBLE else View.GONE }
    viewModel.onMessageError.observe(this) { showNetworkError(it) }
    return findViewById<RecyclerView>(R.id.recyclerView)?.apply { layoutManager = LinearLayoutManager(this@setupListScreen) }
}

/** A server error asks to log in again; the others are told in a toast. */
fun Activity.showNetworkError(info: NetworkErrorInfo) {
    when (NetworkErrorType.values()[info.errorType]) {
        NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
        NetworkErrorType.NoInternetMessage, NetworkErrorType.NoInternetLayout ->
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
        else -> Toast.makeText(this, info.msg, Toast.LENGTH_SHORT).show()
    }
}
