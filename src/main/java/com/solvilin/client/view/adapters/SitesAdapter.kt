/*
 * Shows each SiteInfo's name and country in a site_row view and passes the tapped site to
 * onSiteClick. SitesActivity uses that callback to select the site.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteInfo

/** The rows of the site picker: name and country; a tap picks the site. */
class SitesAdapter(
    private val siteList: ArrayList<SiteInfo>,
    private val onSiteClick: (SiteInfo) -> Unit
) : RecyclerView.Adapter<SitesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.site_row, parent, false))

    override fun getItemCount() = siteList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val site = siteList[position]
        holder.siteName.text = site.siteName
        holder.siteCountry.text = site.siteCountry
        // The listener is set on every bind, so a recycled row always reports the site it
        // currently shows.
        holder.itemView.setOnClickListener { onSiteClick(site) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The casts need siteName and siteCountry to exist in site_row. A missing id fails when
         * the holder is created.
         */
        val siteName: TextView = view.findViewById<View>(R.id.siteName) as TextView
        val siteCountry: TextView = view.findViewById<View>(R.id.siteCountry) as TextView
    }
}
