/*
 * Supplies the pages of a banner carousel to a ViewPager. instantiateItem inflates one page per
 * banner, sets its aspect ratio from bannerType, and loads its image. It also wires a tap that
 * logs an analytics event and then opens the banner's link. The inflated page view is also the key
 * object, which isViewFromObject and destroyItem rely on to match and remove it. Links are routed
 * by substring: one opens a specific app or its store page, one opens another app through a deep
 * link or a browser, and any other link is handled by DeepLinkManager.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.BannerType

class HomeBannerCarouselAdapter(
    private val mContext: Activity,
    private val homeBannersCarouselList: ArrayList<HomeBannerInfo>,
    private val bannerType: String,
    private var homeInfo: HomeInfo
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return homeBannersCarouselList.size
    }

    /**
     * Takes a package name; getPackageInfo throws NameNotFoundException when that package is not
     * installed, which becomes false.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = mContext.packageManager
        var appInstalled: Boolean
        appInstalled = try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return appInstalled
    }

    /**
     * The inflated page is both added to the container and returned as this page's key, so
     * isViewFromObject can compare it by reference.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {

        val imageLayout = inflater.inflate(R.layout.layout_home_banner_carousel_row, view, false)
        val mBannerModel = homeBannersCarouselList[position]
        val carouselLayout: RelativeLayout = imageLayout.findViewById(R.id.carouselLayout)
        val imageView: ImageView = imageLayout.findViewById(R.id.carouselCover)
        val carouselGroupTitle: TextView = imageLayout.findViewById(R.id.carouselGroupTitle)


        // An empty bannerLink leaves the page with no click listener, so the banner is shown but
        // not tappable.
        if (mBannerModel.bannerLink.isNotEmpty()) {
            carouselLayout.setOnClickListener {
                LogEx.d("", "HomeBannerLink== " + mBannerModel.bannerLink)
                // The analytics event is logged on every tap, before any navigation is tried.
                GTMLogger.logBannerEvent(
                    mContext,
                    "CMS Banner",
                    "view",
                    mBannerModel.title,
                    "HomeBanner"
                )
                // Branches are tested in order and the first substring match wins; a link matching
                // neither goes to the else branch.
                when {
                    mBannerModel.bannerLink.contains("spivihome") -> {
                        if (appInstalledOrNot("com.spivitech.Spivi.Home")) {
                            // getLaunchIntentForPackage can return null for an installed package
                            // with no launchable activity; in that case the tap does nothing.
                            val intent: Intent? =
                                mContext.packageManager.getLaunchIntentForPackage("com.spivitech.Spivi.Home")
                            if (intent != null) {
                                mContext.startActivity(intent)
                            }
                        } else {
                            // Try the store app's market scheme first, and fall back to the
                            // store's web page when no app handles it.
                            try {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + "com.spivitech.Spivi.Home")
                                    )
                                )
                            } catch (ex: ActivityNotFoundException) {
                                mContext.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.spivitech.Spivi.Home")
                                    )
                                )
                            }
                        }
                    }
                    mBannerModel.bannerLink.contains("nyscapp.app") -> {

                        // Links carrying the member-ID query prefix get the member's barcode
                        // appended; a link ending in "memberID=" with barcode "A1" becomes one
                        // ending in "memberID=A1".
                        val bannerDetailURL: String =
                            if (mBannerModel.bannerLink.contains("https://nyscapp.app.link/moso?memberID=")) {
                                mBannerModel.bannerLink + homeInfo.barcode
                            } else {
                                mBannerModel.bannerLink
                            }

                        if (appInstalledOrNot("com.tsi.mysportsclubs")) {
                            val myDeepLink = Uri.parse(bannerDetailURL)
                            val appPackageName = "com.tsi.mysportsclubs"
                            val intent: Intent? =
                                mContext.packageManager.getLaunchIntentForPackage(appPackageName)
                            if (intent != null) {
                                // Reuse the app's launch intent but turn it into a VIEW with the
                                // deep link as data, so the installed app opens at that link.
                                intent.action = Intent.ACTION_VIEW
                                intent.data = myDeepLink
                                mContext.startActivity(intent)
                            }

                        } else {
                            val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(bannerDetailURL))
                            openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Pin the intent to one browser package first; the catch below clears
                            // the package so any app that can view the URL may open it.
                            openUrlIntent.setPackage("com.android.chrome")
                            try {
                                mContext.startActivity(openUrlIntent)
                            } catch (ex: ActivityNotFoundException) {
                                // Chrome not installed; open with any matching app
                                openUrlIntent.setPackage(null)
                                mContext.startActivity(openUrlIntent)
                            }
                        }
                    }

                    else -> {
                        // All other links go to the shared deep-link handler along with the banner
                        // title.
                        DeepLinkManager.handleContentfulDeepLink(
                            mContext,
                            mBannerModel.bannerLink,
                            mBannerModel.title
                        )
                    }
                }
            }
        }

        // "H,w:h" lets ConstraintLayout compute the height from the width; at 2:1, a width of 1080
        // gives a height of 540. Other bannerType values keep the layout's own ratio.
        if (bannerType == BannerType.Banner21.value) {
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,2:1"             //this 2:1 would be fixed size ratio
        } else if (bannerType == BannerType.Banner31.value) {
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,3:1"
        } else if (bannerType == BannerType.Banner41.value) {
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,4:1"
        }

        // An empty image URL shows the local no_img drawable instead. Both branches use the
        // primary colour as placeholder and 12-pixel rounded corners.
        if (mBannerModel.image.isEmpty()) {
            Glide.with(mContext).load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .transform(RoundedCorners(12))
                .into(imageView)
        } else {
            Glide.with(mContext).load(mBannerModel.image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .transform(RoundedCorners(12))
                .into(imageView)
        }

        carouselGroupTitle.text = mBannerModel.carouselGroupTitle
        carouselGroupTitle.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        // Add the page to the container before returning it, as instantiateItem requires.
        view.addView(imageLayout, 0)
        return imageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as View
    }

    /**
     * Returning null means no adapter state is saved, and restoreState below has nothing to read.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
