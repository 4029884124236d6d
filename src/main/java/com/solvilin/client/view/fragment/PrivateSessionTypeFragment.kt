/*
 * Loads private session types through MoreViewModel and shows them as plain text rows. Three
 * LiveData streams are wired before the fetch starts: the loading flag drives the progress bar and
 * the host's IsProgressLoadingListener, errors go to showNetworkError, and the types fill the
 * ListView. The observers are bound to the view lifecycle.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.view.activity.showNetworkError
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.MoreViewModel

/**
 * The first step of booking a private session: the kinds of private session the member's site
 * offers. While it loads, the host is told, so that back does not leave the step half-loaded.
 */
class PrivateSessionTypeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_private_session_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the view model and its data last as long as the fragment
        // rather than the activity.
        val viewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application)).get(MoreViewModel::class.java)
        val progressBar = view.findViewById<View>(R.id.progressBar)
        // The host notice is optional: the safe cast skips a host that does not implement
        // IsProgressLoadingListener.
        viewModel.isViewLoading.observe(viewLifecycleOwner) { isLoading ->
            progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
            (activity as? IsProgressLoadingListener)?.isProgressLoading(isLoading)
        }
        viewModel.onMessageError.observe(viewLifecycleOwner) { requireActivity().showNetworkError(it) }
        // Each row reads "name • duration", joined with a bullet character.
        viewModel.privateSessionTypesLiveData.observe(viewLifecycleOwner) { types ->
            view.findViewById<ListView>(R.id.sessionTypeList)?.adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_1, types.map { "${it.sessionTypeName} \u2022 ${it.duration}" })
        }
        // The fetch starts last, once every observer is in place.
        viewModel.getPrivateSessionTypes()
    }
}
