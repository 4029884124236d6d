/*
 * Binds two kinds of home-screen rows in a RecyclerView from a single HomeInfo: a body banner
 * whose tap routes to another app, a store page, a browser or an in-app deep link, and a package
 * card that shows intro offers or a no-active-packages prompt. All routing happens in click
 * listeners set during binding. The listeners read the homeInfo property when tapped, not when
 * bound, so replacing homeInfo changes what later taps use. Before opening a purchase screen, each
 * listener first writes NavigatePackageType.Home.ordinal to preferences under "parentBuyPackage".
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.NavigatePackageType

/**
 * mContext supplies resources and colours, mContext1 supplies the PackageManager and launches
 * other apps, and getMContext() opens in-app screens, the store, browsers and deep links.
 */
class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mutable because the click lambdas read it each time they run; the barcode and introOffer
     * values sent on a tap come from whatever HomeInfo is held at that moment.
     */
    private var homeInfo: HomeInfo
    private val mContext: Activity
    private val mContext1: FragmentActivity

    /**
     * Only attaches a click listener. The link is matched by substring in a fixed order, so a link
     * containing both "spivihome" and "nyscapp.app" takes the first branch.
     */
    private fun initLayoutBodyBanner(
        bodyBannerHolder: BodyBannerHolder,
        position: Int,
        bodyBannerData: HomeBannerInfo
    ) {
        bodyBannerHolder.layoutBanner.setOnClickListener {
            if (bodyBannerData.bannerLink.contains("spivihome")) {
                // getLaunchIntentForPackage can return null when the package has no launchable
                // activity; the ?.let then makes the tap do nothing.
                if (isAppInstalled(mContext1, "com.spivitech.Spivi.Home")) {
                    val launchIntent =
                        mContext1.getPackageManager().getLaunchIntentForPackage(
                            "com.spivitech.Spivi.Home"
                        )
                    launchIntent?.let { mContext1.startActivity(it) }
                } else {
                    // Open the store page, falling back to the web store when no market app is present
                    try {
                        getMContext().startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                android.net.Uri.parse("market://details?id=" + "com.spivitech.Spivi.Home")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // This second start is outside the try, so a missing web handler is not
                        // caught here.
                        getMContext().startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                android.net.Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + "com.spivitech.Spivi.Home"
                                )
                            )
                        )
                    }

                }
            } else if (bodyBannerData.bannerLink.contains("nyscapp.app")) {
                var pointURL = bodyBannerData.bannerLink
                // The barcode is appended only when the link holds this exact prefix. For example,
                // a link ending "moso?memberID=" with barcode 123 becomes "...moso?memberID=123".
                // Other matching links pass through unchanged.
                if (bodyBannerData.bannerLink.contains("https://nyscapp.app.link/moso?memberID=")) {
                    pointURL += homeInfo.barcode
                } else {
                    // Assigns the value pointURL already holds, so the URL stays as given.
                    pointURL = bodyBannerData.bannerLink

                }
                if (isAppInstalled(mContext1, "com.tsi.mysportsclubs")) {
                    val uri = android.net.Uri.parse(pointURL)
                    val launchIntent =
                        mContext1.getPackageManager().getLaunchIntentForPackage(
                            "com.tsi.mysportsclubs"
                        )
                    // Reuses the target app's launcher intent but sets it to ACTION_VIEW with the
                    // URL as data, so the app opens on that link.
                    launchIntent?.action = Intent.ACTION_VIEW
                    launchIntent?.data = uri
                    launchIntent?.let { mContext1.startActivity(it) }
                } else {
                    val viewIntent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(pointURL)
                    )
                    // NEW_TASK lets the view intent start from whatever context getMContext()
                    // returns. The intent is first pinned to a single browser package.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    viewIntent.setPackage("com.android.chrome")
                    try {
                        getMContext().startActivity(viewIntent)
                    } catch (ex: ActivityNotFoundException) {
                        // Chrome is not available, let any browser handle the link
                        viewIntent.setPackage(null)
                        getMContext().startActivity(viewIntent)
                    }
                }
            } else {
                // Any other link, including an empty one, goes to DeepLinkManager with the banner
                // title.
                DeepLinkManager.handleContentfulDeepLink(
                    getMContext(),
                    bodyBannerData.bannerLink,
                    bodyBannerData.title
                )
            }
        }
    }

    /**
     * A linear scan of the installed applications the PackageManager lists for this app. It
     * returns true on the first package-name match and false if none match or the list is empty.
     */
    fun isAppInstalled(context: Context, targetPackage: String): Boolean {
        val pm = context.packageManager
        val installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        for (info in installedApplications) {
            if (targetPackage == info.packageName)
                return true
        }
        return false
    }

    private fun initLayoutIntroOfferPackage(
        introOfferPackagesHolder: IntroOfferPackagesHolder,
        position: Int
    ) {
        // Chooses the card by the packages string. Any value other than "introOffer" or "inactive"
        // leaves both layouts as they are.
        when (homeInfo.packages) {
            "introOffer" -> {
                introOfferPackagesHolder.introOfferLayout.visibility = View.VISIBLE
                // firstOrNull means an empty offer list sets the title and description to null
                // instead of throwing.
                introOfferPackagesHolder.introOfferTitle.text =
                    homeInfo.introOffer.firstOrNull()?.packageName
                introOfferPackagesHolder.introOfferDescription.text =
                    homeInfo.introOffer.firstOrNull()?.packageDescription
                introOfferPackagesHolder.btnIntroOffer.setRectangleOutlinedDrawable(
                    2,
                    mContext.getColorCompat(R.color.grey12),
                    mContext.getColorCompat(R.color.white),
                    50.0f
                )
                introOfferPackagesHolder.btnIntroOffer.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // With no offers, the button gets styled but no click listener is set in this
                // branch.
                if (homeInfo.introOffer.size > 0) {
                    when {
                        // Several offers: the single-offer fields are hidden and the button opens
                        // the full package list. The price is still filled from the first offer
                        // even though it is hidden.
                        homeInfo.introOffer.size > 1 -> {
                            introOfferPackagesHolder.introOfferTitle.visibility = View.GONE
                            introOfferPackagesHolder.introOfferDescription.visibility = View.GONE
                            introOfferPackagesHolder.introOfferPrice.visibility = View.GONE
                            introOfferPackagesHolder.btnIntroOffer.text =
                                mContext.resources.getString(R.string.btnViewIntroOffers)
                            introOfferPackagesHolder.introOfferPrice.text =
                                getPriceText(homeInfo.introOffer[0].packagePrice)
                            introOfferPackagesHolder.btnIntroOffer.setOnClickListener {
                                val prefs =
                                    PreferenceHelper.defaultPrefs(getMContext())
                                // Written before the activity starts so the purchase screen can
                                // tell it was opened from Home.
                                prefs["parentBuyPackage"] =
                                    NavigatePackageType.Home.ordinal
                                val intent =
                                    Intent(getMContext(), BuyPackageActivity::class.java)
                                getMContext().startActivity(intent)
                                // Must follow startActivity to apply the custom enter and exit
                                // animations to that transition.
                                getMContext().overridePendingTransition(
                                    R.anim.activity_in,
                                    R.anim.activity_out
                                )
                            }


                        }
                        // A single offer goes straight to its detail screen, so the title and
                        // price stay visible.
                        homeInfo.introOffer.size == 1 -> {
                            introOfferPackagesHolder.introOfferTitle.visibility = View.VISIBLE
                            introOfferPackagesHolder.introOfferDescription.visibility = View.GONE
                            introOfferPackagesHolder.introOfferPrice.visibility = View.VISIBLE
                            introOfferPackagesHolder.introOfferPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            introOfferPackagesHolder.btnIntroOffer.text =
                                mContext.resources.getString(R.string.btnPurchaseIntroOffers)
                            // A positive price is shown and exactly 0.0 hides the price. A
                            // negative price matches neither case, so the view stays visible with
                            // whatever text it already had.
                            when {
                                homeInfo.introOffer[0].packagePrice > 0 -> {
                                    introOfferPackagesHolder.introOfferPrice.text =
                                        getPriceText(homeInfo.introOffer[0].packagePrice)
                                }
                                homeInfo.introOffer[0].packagePrice == 0.0 -> {
                                    introOfferPackagesHolder.introOfferPrice.visibility = View.GONE
                                }
                            }
                            introOfferPackagesHolder.btnIntroOffer.setOnClickListener {
                                val prefs =
                                    PreferenceHelper.defaultPrefs(getMContext())
                                prefs["parentBuyPackage"] =
                                    NavigatePackageType.Home.ordinal
                                // Falls back to an empty string when no recent site was stored, so
                                // putExtra always gets a non-null siteID.
                                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""
                                val intent =
                                    Intent(getMContext(), BuyPackageDetailActivity::class.java)
                                // The offer is indexed when the button is tapped, from the current
                                // homeInfo.
                                intent.putExtra("packageID", homeInfo.introOffer[0].packageID)
                                intent.putExtra("siteID", recentSiteID)
                                getMContext().startActivity(intent)
                                getMContext().overridePendingTransition(
                                    R.anim.activity_in,
                                    R.anim.activity_out
                                )
                            }
                        }
                    }
                }
            }
            "inactive" -> {
                // Inactive members see a prompt whose button opens the same package list as the
                // multi-offer case and records the same preference first.
                introOfferPackagesHolder.noActivePackagesLayout.visibility = View.VISIBLE
                introOfferPackagesHolder.btnNoActPackages.setRectangleOutlinedDrawable(
                    2,
                    mContext.getColorCompat(R.color.grey12),
                    mContext.getColorCompat(R.color.white),
                    50.0f
                )
                introOfferPackagesHolder.btnNoActPackages.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                introOfferPackagesHolder.btnNoActPackages.setOnClickListener {
                    val prefs =
                        PreferenceHelper.defaultPrefs(getMContext())
                    prefs["parentBuyPackage"] =
                        NavigatePackageType.Home.ordinal
                    val intent = Intent(getMContext(), BuyPackageActivity::class.java)
                    getMContext().startActivity(intent)
                    getMContext().overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                }
            }
        }


    }
}
