/*
 * Inflates policy_row as a bare TextView, shows each policy's name in it, and passes the tapped
 * Policies to the onPolicyClick callback that the owner supplies.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.Policies

/** The policies to accept, by name; a tap opens one. */
class PoliciesAdapter(
    private val policiesList: ArrayList<Policies>,
    private val onPolicyClick: (Policies) -> Unit
) : RecyclerView.Adapter<PoliciesAdapter.ViewHolder>() {

    /**
     * The cast needs policy_row's root to be a TextView. Any other root throws at inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.policy_row, parent, false) as TextView)

    override fun getItemCount() = policiesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val policy = policiesList[position]
        holder.policyName.text = policy.policyName
        // The listener is reset on every bind, so a recycled view reports the policy it now shows.
        holder.policyName.setOnClickListener { onPolicyClick(policy) }
    }

    class ViewHolder(val policyName: TextView) : RecyclerView.ViewHolder(policyName)
}
