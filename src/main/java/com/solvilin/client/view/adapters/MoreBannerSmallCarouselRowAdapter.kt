/*
 * Binds each MoreBannerInfo in the given list to an inflated row for a RecyclerView, sizing the
 * row image from the bannerType string passed to the constructor and loading the picture with
 * Glide. onCreateViewHolder inflates the binding, and onBindViewHolder looks up the item by
 * position and hands it to ChildViewHolder.bind, which does all per-row work. Tapping a row with a
 * non-empty bannerLink logs a banner event and then routes the link. Two substring patterns open,
 * or point to, specific packages, checked with the two installed-package helpers at the bottom,
 * and all other links go to DeepLinkManager. The list and bannerType are read here but never
 * changed.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.databinding.LayoutMoreBannerSmallCarouselRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType

/**
 * mContext is an Activity because it is used for Glide, for startActivity and for its
 * packageManager; bannerType is fixed per adapter, so every row takes the same sizing branch.
 */
class MoreBannerSmallCarouselRowAdapter(
    private val mContext: Activity,
    private val moreBannersSmallCarouselList: ArrayList<MoreBannerInfo>, private val bannerType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Inner so that bind can read bannerType and mContext and call the adapter's install-check
     * helpers.
     */
    inner class ChildViewHolder(private val layoutMoreBannerSmallCarouselRowBinding: LayoutMoreBannerSmallCarouselRowBinding) :
        RecyclerView.ViewHolder(layoutMoreBannerSmallCarouselRowBinding.root) {
        fun bind(moreBannerInfo: MoreBannerInfo) {
                // Branches are compared in order, and any bannerType that matches none falls
                // through to the square 1:1 ratio.
                if (bannerType == BannerType.BannerSmall11.value) {
                    // Fresh wrap_content params replace the row's inflated ones, dropping any
                    // margins or constraints they carried.
                    layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowLayout.layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The value from MethodHelper.dpToPx for 160 is truncated by toInt and used
                    // for both width and height, so the image is square.
                    val dpToPx = MethodHelper.dpToPx(mContext, 160)
                    val params = ConstraintLayout.LayoutParams(dpToPx.toInt(), dpToPx.toInt())
                    layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams = params
                } else if (bannerType == BannerType.Banner21.value) {
                    // The cast requires the image's parent to be a ConstraintLayout; any other
                    // parent throws ClassCastException.
                    val mParams =
                        layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    // In ConstraintLayout, "H,2:1" derives the height from the width, so an image
                    // 600 px wide gets 300 px of height.
                    mParams.dimensionRatio = "H,2:1"
                } else if (bannerType == BannerType.Banner31.value) {
                    val mParams =
                        layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    mParams.dimensionRatio = "H,3:1"
                } else if (bannerType == BannerType.Banner41.value) {
                    val mParams =
                        layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    mParams.dimensionRatio = "H,4:1"
                } else {
                    val mParams =
                        layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage.layoutParams as ConstraintLayout.LayoutParams
                    mParams.dimensionRatio = "H,1:1"
                }
                // An empty image string loads the bundled no_img drawable instead. Both branches
                // show a primary-colour placeholder, and Color.parseColor throws
                // IllegalArgumentException if ColorHelper.primaryColor is not a colour it accepts.
                if (moreBannerInfo.image.isEmpty()) {
                    Glide.with(mContext)
                        .load(R.drawable.no_img)
                        .placeholder(
                            ColorDrawable(
                                Color.parseColor(ColorHelper.primaryColor)
                            )
                        )
                        .into(layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage)

                } else {
                    Glide.with(mContext)
                        .load(moreBannerInfo.image)
                        .placeholder(
                            ColorDrawable(Color.parseColor(ColorHelper.primaryColor))
                        )
                        .into(layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowImage)
                }
                // Any earlier click listener is cleared; with an empty link, no new one is set here.
                layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener(null)
                if (moreBannerInfo.bannerLink.isNotEmpty()) {
                    layoutMoreBannerSmallCarouselRowBinding.smallCarouselRowLayout.setOnClickListener {
                        // Logged on every tap, with the banner title, before whichever navigation
                        // branch follows.
                        GTMLogger.logBannerEvent(
                            mContext,
                            "CMS Banner",
                            "view",
                            moreBannerInfo.title,
                            "MoreBanner"
                        )
                        // Links are matched by substring in this order, so a link containing both
                        // markers takes this first branch.
                        if (moreBannerInfo.bannerLink.contains("spivihome")) {
                            // getPackageInfo finds the package, so its launch intent is started;
                            // otherwise the store listing is opened.
                            if (appInstalledOrNot("com.spivitech.Spivi.Home")) {
                                val launchIntent =
                                    mContext.packageManager.getLaunchIntentForPackage("com.spivitech.Spivi.Home")
                                if (launchIntent != null) {
                                    mContext.startActivity(launchIntent) // null pointer check in case package name was not found
                                }
                            } else {
                                // The market: scheme is tried first. When no activity handles it,
                                // the https store page is opened instead, and that second start is
                                // not caught.
                                try {
                                    mContext.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + "com.spivitech.Spivi.Home")
                                        )
                                    )
                                } catch (anfe: ActivityNotFoundException) {
                                    mContext.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                "https://play.google.com/store/apps/details?id=" + "com.spivitech.Spivi.Home"
                                            )
                                        )
                                    )
                                }
                            }
                        } else if (moreBannerInfo.bannerLink.contains("nyscapp.app")) {

                            // A missing stored barcode becomes "", so a member link is passed on
                            // unchanged. A stored barcode of 12345 turns "...memberID=" into
                            // "...memberID=12345".
                            val barcodeData: String =
                                PreferenceHelper.defaultPrefs(OFSApplication.context)
                                    .getString("barcode", null) ?: ""

                            // Member links get the stored barcode appended as the member id
                            val finalURL = if (moreBannerInfo.bannerLink.contains("https://nyscapp.app.link/moso?memberID=")) {
                                moreBannerInfo.bannerLink + barcodeData
                            } else {
                                moreBannerInfo.bannerLink
                            }
                            // This check scans the whole installed-applications list, unlike
                            // appInstalledOrNot, which looks up the package directly.
                            val isAppInstalledOrNot = isAppInstalled(mContext, "com.tsi.mysportsclubs")
                            if (isAppInstalledOrNot){
                                val uri = Uri.parse(finalURL)
                                val launchIntent =
                                    mContext.packageManager.getLaunchIntentForPackage("com.tsi.mysportsclubs")
                                if (launchIntent != null) {
                                    // The launch intent is turned into a VIEW intent carrying
                                    // finalURL as its data, so the opened app receives the link.
                                    launchIntent.action = Intent.ACTION_VIEW
                                    launchIntent.data = uri
                                    mContext.startActivity(launchIntent) // null pointer check in case package name was not found
                                }
                            }else{
                                // Without the app, finalURL opens in a browser: first in the
                                // package pinned below, in a new task.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalURL))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setPackage("com.android.chrome")
                                try {
                                    mContext.startActivity(intent)
                                } catch (ex: ActivityNotFoundException) {
                                    // Clearing the package lets the system pick any handler for
                                    // the URL; this retry is not caught.
                                    intent.setPackage(null)
                                    mContext.startActivity(intent)
                                }
                            }
                        } else {
                            // Every other link goes to DeepLinkManager along with the banner
                            // title.
                            DeepLinkManager.handleContentfulDeepLink(
                                mContext,
                                moreBannerInfo.bannerLink,
                                moreBannerInfo.title
                            )
                        }
                    }
                }
        }
    }

    @NonNull
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated against the parent for its layout params but not attached,
        // because RecyclerView attaches row views itself.
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val layoutMoreBannerSmallCarouselRowBinding =
            LayoutMoreBannerSmallCarouselRowBinding.inflate(
                layoutInflater,
                viewGroup,
                false
            )
        return ChildViewHolder(layoutMoreBannerSmallCarouselRowBinding)
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        val bannerInfo = moreBannersSmallCarouselList[position]
        // The cast holds because onCreateViewHolder creates a ChildViewHolder for every viewType.
        val viewHolder = holder as ChildViewHolder
        viewHolder.bind(bannerInfo)
    }

    override fun getItemCount(): Int {
        // This reads the list's size at call time. The adapter never notifies on its own, so
        // whoever changes the list must call a notify method.
        return moreBannersSmallCarouselList.size
    }

    companion object {
        const val TAG: String = "MoreBannerSmallCarouselRowAdapter"
    }

    /**
     * Returns true on the first exact package-name match in the installed-applications list, and
     * false when the loop finds none.
     */
    fun isAppInstalled(context: Context, targetPackage: String): Boolean {
        val pm = context.packageManager
        val packages: List<ApplicationInfo> = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        for (packageInfo in packages) {
            if (targetPackage == packageInfo.packageName) return true
        }
        return false
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false; the
     * try expression's value overwrites the initial false.
     */
    fun appInstalledOrNot(uri: String): Boolean {
        val pm: PackageManager = mContext.getPackageManager()
        var app_installed = false
        app_installed = try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }
}
