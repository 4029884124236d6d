package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityRowListBinding

fun showProgress(progressBar: View, loading: Boolean) {
    progressBar.visibility = if (loading) View.VISIBLE else View.GONE
}

/** Opens a screen with the app's forward transition. */
fun Activity.open(intent: Intent) {
    startActivity(intent)
    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
}

/** Closes the screen with the app's back transition. */
fun Activity.finishBack() {
    finish()
    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
}

/** A plain list screen: its title, back, and one line a row. */
fun Activity.showList(binding: ActivityRowListBinding, title: Int, rows: List<String>, onClick: ((Int) -> Unit)? = null) {
    binding.toolbar.setTitle(title)
    binding.toolbar.setNavigationOnClickListener { finishBack() }
    binding.list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
    binding.list.setOnItemClickListener { _, _, position, _ -> onClick?.invoke(position) }
}
