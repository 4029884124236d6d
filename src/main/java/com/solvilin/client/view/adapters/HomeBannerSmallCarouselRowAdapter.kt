/*
 * Shows a horizontal row of banners, sizing each image by a banner type fixed for the whole
 * adapter and routing taps to an app, a store listing or a link. onCreateViewHolder inflates one
 * row binding per holder, and onBindViewHolder hands the list item to ChildViewHolder.bind, which
 * sets the size, then the image, then the click handler. Taps are routed by substring checks on
 * the banner link: one external package is launched or offered in the store, a second package
 * receives the link or a browser opens it, and every other link goes to DeepLinkManager.
 * appInstalledOrNot backs both package checks.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.databinding.LayoutHomeBannerSmallCarouselRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType
import java.util.ArrayList

/**
 * The list is read by position and never changed here, so callers that alter it must notify the
 * adapter themselves; homeInfo is read only for its barcode when a member link is tapped.
 */
class HomeBannerSmallCarouselRowAdapter(private val mContext: Activity,private val homeBannersSmallCarouselList: ArrayList<HomeBannerInfo>,
                                         private val bannerType :String,private var homeInfo: HomeInfo) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int {
        return homeBannersSmallCarouselList.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layoutHomeBannerSmallCarouselRowBinding: LayoutHomeBannerSmallCarouselRowBinding =
            LayoutHomeBannerSmallCarouselRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return ChildViewHolder(layoutHomeBannerSmallCarouselRowBinding)

    }

    /**
     * Only ChildViewHolder is ever created and viewType is ignored, so this cast holds while the
     * adapter has a single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var homeBannerInfo = homeBannersSmallCarouselList[position]
        (holder as ChildViewHolder).bind(homeBannerInfo)
    }

    inner class ChildViewHolder(private val layoutHomeBannerSmallCarouselRowBinding: LayoutHomeBannerSmallCarouselRowBinding) : RecyclerView.ViewHolder(
        layoutHomeBannerSmallCarouselRowBinding.root) {
        fun bind(homeBannerInfo: HomeBannerInfo) {
            // bannerType comes from the constructor, so every row of one adapter takes the same
            // branch. BannerSmall11 replaces both layouts outright: the row wraps its content and
            // the image becomes a fixed square of 160dp converted to pixels. The other types edit
            // the image's existing ConstraintLayout params, so the image must sit in a
            // ConstraintLayout.
            when (bannerType) {
                BannerType.BannerSmall11.value -> {
                    layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowLayout.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val imagedpHeight = MethodHelper.dpToPx(mContext, 160)
                    val layoutParams = ConstraintLayout.LayoutParams(imagedpHeight.toInt(),   imagedpHeight.toInt())
                    layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams = layoutParams
                }
                BannerType.Banner21.value -> {
                    val layoutParams1 = layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    // "H,2:1" makes ConstraintLayout derive the height from the width at a 2:1
                    // width-to-height ratio, e.g. a 320px wide image is drawn 160px tall; the 3:1
                    // and 4:1 branches give about 107px and 80px for the same width.
                    layoutParams1.dimensionRatio = "H,2:1"
                }
                BannerType.Banner31.value -> {
                    val layoutParams1 = layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams1.dimensionRatio = "H,3:1"
                }
                BannerType.Banner41.value -> {
                    val layoutParams1 = layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams1.dimensionRatio = "H,4:1"
                }
                else -> {
                    val layoutParams1 = layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams1.dimensionRatio = "H,1:1"
                }
            }
            // An empty image URL loads the bundled no-image drawable instead of requesting an
            // empty path. Both branches show the primary colour while loading, and
            // Color.parseColor throws IllegalArgumentException if ColorHelper.primaryColor is not
            // a parsable colour string.
            if (homeBannerInfo.image.isEmpty()) {
                Glide.with(mContext).load(R.drawable.no_img).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).into(layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage)
            } else {
                Glide.with(mContext).load(homeBannerInfo.image).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).into(layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowImage)
            }
            // Holders are recycled, so the previous banner's listener is cleared first; otherwise
            // a banner with an empty link would still open whatever link last used this row.
            layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener(null)
            if (homeBannerInfo.bannerLink.isNotEmpty()) {
                layoutHomeBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener {
                    LogEx.d("","HomeBannerLink== "+homeBannerInfo.bannerLink)
                    // The analytics event is logged on every tap, before any routing.
                    GTMLogger.logBannerEvent(
                        mContext, "CMS Banner", "view", homeBannerInfo.title, "HomeBanner")


                        // Branches are tested in order with contains, so the marker may appear
                        // anywhere in the link, and a link holding both markers takes this first
                        // branch.
                        if (homeBannerInfo.bannerLink.contains("spivihome")) {
                            var packageName = "com.spivitech.Spivi.Home"
                            var appInstalledOrNot =  appInstalledOrNot(packageName)
                            if (appInstalledOrNot) {
                                // If the package is installed but has no launch intent, the tap
                                // does nothing.
                                val intent = mContext.packageManager.getLaunchIntentForPackage(packageName)
                                if (intent != null) {
                                    mContext.startActivity(intent)
                                }
                            } else {
                                // The market: scheme needs a store app to handle it; if none
                                // resolves, the same listing is opened as a web URL.
                                try {
                                    mContext.startActivity(
                                        Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + packageName)))
                                } catch (e: ActivityNotFoundException) {
                                    mContext.startActivity(
                                        Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                                }
                            }

                        }else if(homeBannerInfo.bannerLink.contains("nyscapp.app")){
                            val amLink : String
                            // Member links get the user's barcode appended as the member ID
                            if (homeBannerInfo.bannerLink.contains("https://nyscapp.app.link/moso?memberID=")){
                                 amLink = homeBannerInfo.bannerLink + homeInfo.barcode	
                            }else{
                                amLink = homeBannerInfo.bannerLink
                            }
                            if (appInstalledOrNot("com.tsi.mysportsclubs")) {
                                val launchWeb: Uri = Uri.parse(amLink)
                                // The package's launch intent is reused with its action switched
                                // to VIEW and the link as its data, so the launched app receives
                                // the link; a null launch intent means nothing opens.
                                val launchIntent = mContext.packageManager.getLaunchIntentForPackage("com.tsi.mysportsclubs");
                                if (launchIntent != null) {
                                    launchIntent.action = Intent.ACTION_VIEW
                                    launchIntent.data = launchWeb
                                    mContext.startActivity(launchIntent);
                                }
                            } else {
                                // Without the app, the link goes to a browser: setPackage pins one
                                // browser package first, and the catch clears the package so the
                                // system picks any handler.
                                val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(amLink))
                                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                launchBrowser.setPackage("com.android.chrome")
                                try {
                                    mContext.startActivity(launchBrowser)
                                } catch (e: ActivityNotFoundException) {
                                    // Chrome is probably not installed
                                    // Try with the default browser
                                    launchBrowser.setPackage(null)
                                    mContext.startActivity(launchBrowser)
                                }
                            }
                      }

                    else {
                            // Any link matching neither marker is passed on unchanged, together
                            // with the banner title.
                            DeepLinkManager.handleContentfulDeepLink(
                                mContext,
                                homeBannerInfo.bannerLink,
                                homeBannerInfo.title
                            )
                        }


                }
            }

        }
    }

    /**
     * Takes a package name despite the parameter name. getPackageInfo throws NameNotFoundException
     * for a package the manager cannot find, which maps to false; the returned PackageInfo is
     * discarded because only success matters.
     */
    private fun appInstalledOrNot(url: String): Boolean {
        val pm = mContext.packageManager
        var app_installed: Boolean
        app_installed = try {
            pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }

    companion object {
        const val TAG = "HomeBannerSmallCarouselRowAdapter"
    }
}
