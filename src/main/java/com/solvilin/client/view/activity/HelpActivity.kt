/*
 * Fills the shared list frame with the FAQ from MoreViewModel, building a HelpAdapter for each
 * emitted list. getFaq is called last so that the observer is already in place.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.view.adapters.HelpAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.MoreViewModel

/** The site's frequently asked questions, each opening to its answer. */
class HelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(MoreViewModel::class.java)
        val list = setupListScreen(R.string.labelHelpTitle, viewModel)
        // list is null when the layout has no recyclerView, and then nothing is shown.
        viewModel.faqLiveData.observe(this) { list?.adapter = HelpAdapter(this, it) }
        viewModel.getFaq()
    }
}
