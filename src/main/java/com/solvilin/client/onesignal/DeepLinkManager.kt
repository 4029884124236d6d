/*
 * Routes links from Firebase Dynamic Links, stored push notifications, Contentful banners and
 * site-change results to the matching app screen. Each public entry point resolves or checks a
 * link. A link whose host matches the host of the deepLink string resource has its slash-free path
 * passed to handlePath, which picks an activity by matching PushType values. handlePath reads
 * stored site details and recentSiteID from the default preferences. For site-scoped routes it
 * starts SiteChangeActivity for a result when the link names another site, and handleSiteChanged
 * takes that result to finish the route. Banner links that are not app deep links open
 * BannerDetailActivity, with an https scheme added when the link has none.
 */
package com.solvilin.client.onesignal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.database.NotificationData
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.AboutUsActivity
import com.solvilin.client.view.activity.BannerDetailActivity
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.ChangePasswordActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.NavigateActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.RedeemGiftCardActivity
import com.solvilin.client.view.activity.ReferAFriendActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SessionPushDetailActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.client.view.activity.ViewProfileActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.fragment.ExploreNotification
import com.solvilin.client.view.fragment.cms.CMSFrom
import java.lang.reflect.Type
import java.net.URL

//Deep linking handler for Dynamic links & Push
object DeepLinkManager {

    /**
     * Log tag for the LogEx.d calls that handlePath makes when routing to the session, workshop
     * and private lists.
     */
    const val TAG = "DeepLinkManager"

    // External deep links handler
    fun handleDynamicLink(context: Activity, link: String) {
        // Resolution is asynchronous, so nothing opens until the success listener fires.
        // Registering the listener with the activity ties it to that activity's lifecycle. No
        // failure listener is attached, so a lookup that fails opens no screen.
        FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(link))
            .addOnSuccessListener(context) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                pendingDynamicLinkData?.let {
                    // The resolved link is turned into a string and parsed back into a Uri. If the
                    // resolved data carries no link, toString gives "null", whose parsed host does
                    // not match the deep link host in handleExternalDeepLink, so nothing opens.
                    val deeplink = it.link.toString()
                    handleExternalDeepLink(context, Uri.parse(deeplink))
                }
            }
    }

    // Push deep link handler
    fun handleRoomDataDeepLink(context: Activity, data: NotificationData) {
        //Push type
        val getExternalLink: String? = data.pushType
        // The notification's pushType field is treated as the link itself and is resolved like any
        // dynamic link before routing.
        val url = Uri.parse(getExternalLink)
        url?.let {
            FirebaseDynamicLinks.getInstance().getDynamicLink(url)
                .addOnSuccessListener(context) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    pendingDynamicLinkData?.let {
                        pendingDynamicLinkData.let {

                            // Only a resolved link on the deep link host is routed. Any other
                            // link, and null resolved data, is dropped here, with no banner
                            // fallback as in the Contentful handlers.
                            val actionLink = it.link
                            //Validate deep link base url
                            val baseURL = actionLink?.host
                            // A new java.net.URL is built from the deepLink resource on every
                            // callback, only to read its host. The URL constructor throws
                            // MalformedURLException if the string lacks a known protocol.
                            val url = URL(context.resources.getString(R.string.deepLink))
                            if (baseURL.toString() == url.host && actionLink != null) {
                                // Every slash is removed, not only the leading one, so "/sessions"
                                // becomes "sessions" and "/a/b" becomes "ab". The result must
                                // equal a PushType value in handlePath, or the fallback screen
                                // opens. The last argument is false, as on every handlePath call
                                // in this object.
                                val pathVal = actionLink.path?.replace("/", "")
                                pathVal?.let { pathName ->
                                    handlePath(pathName, context, actionLink, false)
                                }
                            }
                        }
                    }
                }

        }
    }

    // Contentful deep link handler
    fun handleContentfulDeepLink(context: Activity, bannerLink: String, headerTitle: String) {
        // The banner text is resolved through Firebase Dynamic Links first. What opens next
        // depends on whether it resolves, and to which host.
        val url = bannerLink.toUri()
        url?.let {
            FirebaseDynamicLinks.getInstance().getDynamicLink(url)
                .addOnSuccessListener(context) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    pendingDynamicLinkData?.let {
                        pendingDynamicLinkData.let {

                            val actionLink = it.link
                            //Validate deep link base url
                            val baseURL = actionLink?.host
                            val url = URL(context.resources.getString(R.string.deepLink))
                            // A resolved link on the deep link host is routed by path. A resolved
                            // link on any other host sends the raw banner link, not the resolved
                            // one, to the banner screen with the caller's header title.
                            if (baseURL.toString() == url.host) {
                                if (actionLink != null) {
                                    val pathVal = actionLink.path?.replace("/", "")
                                    val parmaNames = actionLink.queryParameterNames
                                    pathVal?.let { pathName ->
                                        handlePath(pathName, context, actionLink, false)
                                    }
                                }

                            } else { // Banner with external URL
                                val bannerURL: String
                                bannerURL = if (!bannerLink.contains("://")) {
                                    "https://$bannerLink"
                                } else {
                                    bannerLink
                                }

                                // The bannerLink and title extras carry the scheme-fixed link and
                                // the caller's header title. The screen opens with the activity_in
                                // and activity_out transition pair.
                                val i = Intent(context, BannerDetailActivity::class.java)
                                i.putExtra("bannerLink", bannerURL)
                                i.putExtra("title", headerTitle)
                                context.startActivity(i)
                                context.overridePendingTransition(
                                    R.anim.activity_in,
                                    R.anim.activity_out
                                )

                            }
                        }
                    } ?: run {
                        // This run block executes only when the success callback gets null data,
                        // that is, when the banner text is not a dynamic link. The inner let
                        // always yields Unit, so the block never runs after a resolved link. The
                        // same https-prefixed banner page opens.
                        val bannerURL: String
                        bannerURL = if (!bannerLink.contains("://")) {
                            "https://$bannerLink"
                        } else {
                            bannerLink
                        }

                        val i = Intent(context, BannerDetailActivity::class.java)
                        i.putExtra("bannerLink", bannerURL)
                        i.putExtra("title", headerTitle)
                        context.startActivity(i)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }

        }
    }

    // Contentful deep link handler(Buy-Package banners)
    fun handlePackageDeepLink(
        bannerLink: String,
        packagesList: ArrayList<BuyPackagesInfo>,
        context: Activity,
        title: String,
        siteID: String
    ) {
        val url = bannerLink.toUri()
        // Host of the deepLink resource, read once before the banner link is resolved.
        val baseURL = URL(context.resources.getString(R.string.deepLink))

        url?.let {
            //Check URL is valid
            if (url.host.toString() == baseURL.host) {
                // Unlike the other handlers, the host check runs on the raw banner link before any
                // resolution. Only links already on the deep link host are sent to Firebase; every
                // other link goes straight to the banner screen in the outer else.
                FirebaseDynamicLinks.getInstance().getDynamicLink(url)
                    .addOnSuccessListener(context) { pendingDynamicLinkData ->
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            pendingDynamicLinkData.let {
                                val actionLink = it.link
                                actionLink?.let { alink ->
                                    val pathVal = alink.path?.replace("/", "")
                                    pathVal?.let { pathVal ->
                                        when (pathVal) {
                                            // Only the PackageDetail path is acted on. A resolved
                                            // link with any other path opens nothing, so paths
                                            // such as sessions are not handled from a package
                                            // banner.
                                            PushType.PackageDetail.value -> {
                                                // getBooleanQueryParameter is false when the
                                                // parameter is absent or its value is "false" or
                                                // "0", ignoring case. So packageName=0 counts as
                                                // missing and falls through to the packageID check.
                                                val hasPackageName =
                                                    alink.getBooleanQueryParameter(
                                                        "packageName",
                                                        false
                                                    )
                                                // Package name handle
                                                if (hasPackageName) {
                                                    val packageName =
                                                        alink.getQueryParameter(
                                                            "packageName"
                                                        )
                                                    // The package is matched by exact name in the
                                                    // caller's packagesList. If several packages share
                                                    // the name, the first in list order is used. If none
                                                    // match, nothing opens and there is no banner
                                                    // fallback.
                                                    packageName?.let { mPackageName ->
                                                        val packages =
                                                            ArrayList<BuyPackagesInfo>()
                                                        //Find package details from list
                                                        packagesList.forEach { j ->
                                                            if (j.name == mPackageName) {
                                                                packages.add(j)
                                                            }
                                                        }

                                                        if (packages.isNotEmpty()) {
                                                            val i = Intent(
                                                                context,
                                                                BuyPackageDetailActivity::class.java
                                                            )
                                                            i.putExtra(
                                                                "packageID",
                                                                packages[0].packageID
                                                            )
                                                            i.putExtra(
                                                                "siteID",
                                                                siteID
                                                            )
                                                            context.startActivity(i)
                                                            // Passing 0 for both animation resources turns the
                                                            // transition animation off.
                                                            context.overridePendingTransition(0, 0)
                                                        }
                                                    }

                                                    // Package ID handle
                                                } else {
                                                    // packageID goes through the same boolean test, so
                                                    // packageID=0 or packageID=false counts as absent
                                                    // and the banner page opens instead.
                                                    val hasPackageID =
                                                        alink.getBooleanQueryParameter(
                                                            "packageID",
                                                            false
                                                        )

                                                    if (hasPackageID) {
                                                        val packageID =
                                                            alink.getQueryParameter(
                                                                "packageID"
                                                            )
                                                        packageID?.let { mPackageID ->
                                                            var siteId =
                                                                alink.getQueryParameter(
                                                                    "siteID"
                                                                ) ?: ""
                                                            // The link's own siteID wins, and the caller's
                                                            // siteID is used only when the link's is missing or
                                                            // empty. Example: no siteID parameter with caller
                                                            // siteID "12" sends "12"; siteID=5 sends "5". No
                                                            // site change is requested here.
                                                            if (siteId.isEmpty()) {
                                                                siteId = siteID
                                                            }
                                                            val i = Intent(
                                                                context,
                                                                BuyPackageDetailActivity::class.java
                                                            )
                                                            i.putExtra(
                                                                "packageID",
                                                                mPackageID
                                                            )
                                                            i.putExtra("siteID", siteId)
                                                            context.startActivity(i)
                                                            context.overridePendingTransition(0, 0)
                                                        }
                                                    } else {

                                                        // A PackageDetail link with neither usable parameter
                                                        // falls back to showing the raw banner link as a
                                                        // page.
                                                        val bannerURL: String
                                                        bannerURL =
                                                            if (!bannerLink.contains("://")) {
                                                                "https://$bannerLink"
                                                            } else {
                                                                bannerLink
                                                            }

                                                        val i = Intent(
                                                            context,
                                                            BannerDetailActivity::class.java
                                                        )
                                                        i.putExtra("bannerLink", bannerURL)
                                                        i.putExtra("title", title)
                                                        context.startActivity(i)
                                                        context.overridePendingTransition(
                                                            R.anim.activity_in,
                                                            R.anim.activity_out
                                                        )

                                                    }

                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            // Null resolved data means the on-host banner link is not a dynamic
                            // link, so it opens as a banner page with the https fix.
                            val bannerURL: String
                            bannerURL = if (!bannerLink.contains("://")) {
                                "https://$bannerLink"
                            } else {
                                bannerLink
                            }

                            val i = Intent(context, BannerDetailActivity::class.java)
                            i.putExtra("bannerLink", bannerURL)
                            i.putExtra("title", title)
                            context.startActivity(i)
                            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }

            } else { // Banner with external URL
                // A link on any other host is never sent to Firebase and opens directly as a
                // banner page.
                val bannerURL: String
                bannerURL =
                    if (!bannerLink.contains("://")) {
                        "https://$bannerLink"
                    } else {
                        bannerLink
                    }

                val i = Intent(context, BannerDetailActivity::class.java)
                i.putExtra("bannerLink", bannerURL)
                i.putExtra("title", title)
                context.startActivity(i)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }
    }

    // External deep link handler
    fun handleExternalDeepLink(context: Activity, url: Uri) {
        val baseURL = url.host
        val urlData = URL(context.resources.getString(R.string.deepLink))
        // Links on any other host are ignored. Hosts are compared as strings, so a null host
        // becomes "null" and does not match.
        if (baseURL.toString() == urlData.host) {
            val pathVal = url.path?.replace("/", "")
            val parms = url.queryParameterNames
            pathVal?.let { pathName ->
                handlePath(pathName, context, url, false)
            }
        }
    }

    // After SiteChangeActivity (request 2001) switched site for a link, follow that link's route for the new site
    fun handleSiteChanged(context: Activity, data: Intent?) {
        // Without result data, or without a pushType extra, nothing happens. pushType is the route
        // value that handlePath's site-scoped branches put on the SiteChangeActivity intent, so it
        // names the branch to resume.
        val pushType = data?.getStringExtra("pushType") ?: return
        // The rebuilt Uri carries only the siteID query parameter. The resumed branch opens its
        // screen only when this siteID is empty or equals the stored recentSiteID; otherwise it
        // starts SiteChangeActivity again. Routes that need other parameters, such as packageID,
        // find none here.
        handlePath(pushType, context, Uri.Builder().appendQueryParameter("siteID", data.getStringExtra("siteID")).build(), false)
    }

    // Handle deep link push provided
    private fun handlePath(pathVal: String, context: Activity, uri: Uri, push: Boolean) {
        val prefs = PreferenceHelper.defaultPrefs(context)
        val inString: String? = prefs["siteDetailsResponse"]
        // Site details are the JSON stored under siteDetailsResponse, parsed by Gson into
        // SiteDetailsInfo. Its boolean flags decide whether a feature screen opens or the More tab
        // is shown instead.
        val type: Type = object : TypeToken<SiteDetailsInfo>() {}.type
        // With no stored "siteDetailsResponse", every feature flag reads false.
        val data = Gson().fromJson<Any>(inString ?: "{}", type) as SiteDetailsInfo

        // pathVal must equal a PushType value exactly. A path that matches none opens
        // NavigateActivity.
        when (pathVal) {
            // Site-scoped route. A siteID parameter that is non-empty and differs from
            // recentSiteID asks SiteChangeActivity to switch first. With no siteID, or with the
            // current one, the list opens directly. Example: siteID=3 with recentSiteID "3" skips
            // the switch.
            PushType.Sessions.value -> {
                LogEx.d(TAG, "Moving to sessions list")

                // Site-ID handle
                val siteID = uri.getQueryParameter("siteID") ?: ""
                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                // Site-ID validate and redirect it
                if (siteID.isNotEmpty() && siteID != recentSiteID) {
                    val i = Intent(context, SiteChangeActivity::class.java).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing SiteChangeActivity in the
                        // task, clearing the activities above it and delivering this intent to it,
                        // instead of stacking a new copy.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("siteID", siteID)
                        putExtra("pushType", PushType.Sessions.value)
                    }
                    // Site change request code
                    context.startActivityForResult(i, IntentsConstants.SITE_CHANGE)
                } else {
                    // If exploreClasses is false, nothing opens at all. notificationType is
                    // written before the tabs activity starts, so the preference tells the Explore
                    // tab which list to select. reload_screen names the tab by its string
                    // resource.
                    if (data.exploreClasses) {

                        // Store value for explore session tab switch
                        prefs["notificationType"] = ExploreNotification.Sessions.value
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("reload_screen", context.resources.getString(R.string.tabExplore))
                        }
                        context.startActivity(i)
                    }
                }
            }

            // Same flow as Sessions, gated by exploreWorkshop, with the Workshops value stored as
            // notificationType.
            PushType.Workshops.value -> {
                LogEx.d(TAG, "Moving to workshops list")

                // Site-ID handle
                val siteID = uri.getQueryParameter("siteID") ?: ""
                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                // Site-ID validate and redirect it
                if (siteID.isNotEmpty() && siteID != recentSiteID) {
                    val i = Intent(context, SiteChangeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("siteID", siteID)
                        putExtra("pushType", PushType.Workshops.value)
                    }
                    context.startActivityForResult(i, IntentsConstants.SITE_CHANGE)
                } else {
                    if (data.exploreWorkshop) {
                        // Store value for explore session tab switch
                        prefs["notificationType"] = ExploreNotification.Workshops.value
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("reload_screen", context.resources.getString(R.string.tabExplore))
                        }
                        context.startActivity(i)
                    }
                }
            }

            // Same flow as Sessions, gated by explorePrivates, with the Privates value stored as
            // notificationType.
            PushType.Privates.value -> {
                LogEx.d(TAG, "Moving to private list")

                // Site-ID handle
                val siteID = uri.getQueryParameter("siteID") ?: ""
                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                // Site-ID validate and redirect it
                if (siteID.isNotEmpty() && siteID != recentSiteID) {
                    val i = Intent(context, SiteChangeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("siteID", siteID)
                        putExtra("pushType", PushType.Privates.value)
                    }
                    context.startActivityForResult(i, IntentsConstants.SITE_CHANGE)
                } else {
                    if (data.explorePrivates) {
                        // Store value for explore session tab switch
                        prefs["notificationType"] = ExploreNotification.Privates.value
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("reload_screen", context.resources.getString(R.string.tabExplore))
                        }
                        context.startActivity(i)
                    }
                }
            }

            // There are two independent checks. A name with a date and a time opens the push
            // detail screen. A sessionID with a date and a siteID opens the session detail screen.
            // A link carrying both sets starts both activities, one after the other.
            PushType.SessionDetail.value -> {

                // Sessions details(Day,Time,Name)
                val sessionDate = uri.getQueryParameter("sessionDate")
                val sessionData = uri.getQueryParameter("sessionName")
                val sessionTime = uri.getQueryParameter("sessionTime")

                //Open session detail if time/day/name is provided
                sessionData?.let {
                    // return@let leaves only this let, so the sessionID check below still runs.
                    // Example: sessionName=Yoga with no sessionTime opens nothing here.
                    if (sessionDate.isNullOrEmpty() || sessionTime.isNullOrEmpty()) return@let
                    val i = Intent(context, SessionPushDetailActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("sessionName", sessionData)
                        putExtra("sessionTime", sessionTime)
                        putExtra("sessionDate", sessionDate)
                    }
                    context.startActivity(i)
                }

                // Sessions details(Session-id,Site-id)
                val sessionID = uri.getQueryParameter("sessionID")
                sessionID?.let {
                    val siteID = uri.getQueryParameter("siteID")

                    // sessionDate is required here as well, but sessionTime is not. The siteID is
                    // passed as given, with no site-change step.
                    if (sessionDate.isNullOrEmpty() || siteID.isNullOrEmpty()) return@let

                    val i = Intent(context, SessionDetailActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("sessionID", sessionID)
                        putExtra("sessionDate", sessionDate)
                        putExtra("siteID", siteID)
                    }
                    context.startActivity(i)
                }
            }

            // Opens the tabs activity on the My Bookings tab, with no site check and no feature
            // flag.
            PushType.MyBooking.value -> {
                val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("reload_screen", context.resources.getString(R.string.tabMyBookings))
                }
                context.startActivity(i)
            }

            PushType.BuyPackage.value -> {
                // Site-ID handle
                val siteID = uri.getQueryParameter("siteID") ?: ""
                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                // Site-ID validate and redirect it
                if (siteID.isNotEmpty() && siteID != recentSiteID) {
                    val i = Intent(context, SiteChangeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("siteID", siteID)
                        putExtra("pushType", PushType.BuyPackage.value)
                    }
                    context.startActivityForResult(i, IntentsConstants.SITE_CHANGE)
                } else {
                    // Before BuyPackageActivity starts, the NavigatePackageType.More ordinal is
                    // stored under parentBuyPackage. When buyPackage is off, the More tab opens
                    // instead.
                    if (data.buyPackage) {
                        prefs["parentBuyPackage"] = NavigatePackageType.More.ordinal
                        val i = Intent(context, BuyPackageActivity::class.java)
                        i.putExtra("giftCardScreenType", "more")
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        context.startActivity(i)
                    } else {
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                        }
                        context.startActivity(i)
                    }
                }
            }

            PushType.PackageDetail.value -> {
                // Unlike BuyPackage, this route has no site-change step. The PushNotification
                // ordinal is stored under parentBuyPackage before either screen opens.
                prefs["parentBuyPackage"] = NavigatePackageType.PushNotification.ordinal
                val hasPackageName = uri.getQueryParameter("packageName")
                // A packageName opens the package list for that name, and only null skips it, so
                // an empty name still opens the list. A packageID opens the detail screen
                // independently, so a link with both starts two activities.
                hasPackageName?.let {
                    val i = Intent(context, BuyPackageActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("packageName", hasPackageName)
                    }
                    context.startActivity(i)
                }
                val hasPackageID = uri.getQueryParameter("packageID")
                hasPackageID?.let {
                    val siteId = uri.getQueryParameter("siteID") ?: ""
                    val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                    val packageID = hasPackageID
                    val i = Intent(context, BuyPackageDetailActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("packageID", packageID)
                        // Example: siteID absent with recentSiteID "7" sends "7". When both are
                        // empty, an empty string is sent.
                        putExtra("siteID", siteId.ifEmpty { recentSiteID })
                    }
                    context.startActivity(i)
                }
            }

            // MyPackage, BillingHistory, VisitHistory, Stats, BillingInformation, AboutUs,
            // ViewProfile and ChangePassword open their screens directly and ignore site details
            // and query parameters.
            PushType.MyPackage.value -> {
                val i = Intent(context, MyPackagesActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            PushType.BillingHistory.value -> {
                val i = Intent(context, BillingHistoryActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            PushType.VisitHistory.value -> {
                val i = Intent(context, VisitHistoryActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            PushType.NewsHome.value -> {
                // cmsFrom is set to the Deeplink value, and the tabs activity starts with no
                // reload_screen extra.
                prefs["cmsFrom"] = CMSFrom.Deeplink.value
                val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            PushType.NewsDetail.value -> {
                // articleID opens the article detail even when empty, and that intent has no
                // clear-top flags. articleName opens the tabs activity only when non-empty. A link
                // with both starts both activities.
                val cmsArticleId = uri.getQueryParameter("articleID")
                cmsArticleId?.let {
                    prefs["cmsFrom"] = CMSFrom.Deeplink.value
                    val i = Intent(context, CMSDetailActivity::class.java).apply {
                        putExtra("cmsArticleId", cmsArticleId)
                    }
                    context.startActivity(i)
                }
                val cmsArticleName = uri.getQueryParameter("articleName")
                cmsArticleName?.let {
                    if (it.isNotEmpty()) {
                        prefs["cmsFrom"] = CMSFrom.Deeplink.value
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("cmsArticleName", cmsArticleName)
                        }
                        context.startActivity(i)
                    }
                }
            }

            PushType.NewsCategoryDetail.value -> {
                // categoryID and categoryName are handled independently, each only when non-empty.
                // Each writes cmsFrom and starts the tabs activity with its own extra, so a link
                // with both starts it twice.
                val cmsCategoryId = uri.getQueryParameter("categoryID")
                cmsCategoryId?.let {
                    if (it.isNotEmpty()) {
                        prefs["cmsFrom"] = CMSFrom.Deeplink.value
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("cmsCategoryId", cmsCategoryId)
                        }
                        context.startActivity(i)
                    }
                }
                val newsCatName = uri.getQueryParameter("categoryName")
                newsCatName?.let {
                    if (it.isNotEmpty()) {
                        prefs["cmsFrom"] = CMSFrom.Deeplink.value
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("newsCategoryTitle", newsCatName)
                        }
                        context.startActivity(i)
                    }
                }


            }
            // ReferFriend, RedeemGiftCard and EditProfile open their screen when the matching
            // SiteDetailsInfo flag is true. Otherwise they fall back to the More tab, which is
            // also what happens with no stored site details.
            PushType.ReferFriend.value -> {
                if (data.referFriend) {
                    val i = Intent(context, ReferAFriendActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    context.startActivity(i)
                } else {
                    val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                    }
                    context.startActivity(i)
                }
            }

            PushType.Stats.value -> {

                val i = Intent(context, StatsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            // Opens the More tab directly, with no flag check.
            PushType.More.value -> {
                val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                }
                context.startActivity(i)
            }

            PushType.RedeemGiftCard.value -> {
                if (data.redeemGiftCard) {
                    val i = Intent(context, RedeemGiftCardActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    context.startActivity(i)
                } else {
                    val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                    }
                    context.startActivity(i)
                }
            }

            PushType.BillingInformation.value -> {
                val i = Intent(context, BillingInfoActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            PushType.Help.value -> {
                // Help reads helpEnabled from preferences rather than from site details. If the
                // lookup yields null, nothing opens. false opens the More tab and true opens
                // HelpActivity.
                val hasHelp: Boolean? = prefs["helpEnabled"]
                hasHelp?.let {
                    if (!it) {
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                        }
                        context.startActivity(i)
                    } else {
                        val i = Intent(context, HelpActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        context.startActivity(i)
                    }
                }
            }

            PushType.AboutUs.value -> {
                val i = Intent(context, AboutUsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            PushType.ViewProfile.value -> {
                val i = Intent(context, ViewProfileActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)

            }

            PushType.EditProfile.value -> {
                if (data.editProfile) {
                    val i = Intent(context, PropertiesActivity::class.java).apply {
                        // The screenType extra "editProfile" selects the profile-editing mode of
                        // PropertiesActivity.
                        putExtra("screenType", "editProfile")
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    context.startActivity(i)
                } else {
                    val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                    }
                    context.startActivity(i)
                }
            }

            // This route only ever starts a site change, and its intent carries no clear-top
            // flags. When the siteID is missing or already current, nothing opens. So when
            // handleSiteChanged returns here with a siteID equal to recentSiteID, the route ends.
            PushType.Sites.value -> {
                // Site-ID handle
                val siteID = uri.getQueryParameter("siteID") ?: ""
                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                // Site-ID validate and redirect it
                if (siteID.isNotEmpty() && siteID != recentSiteID) {
                    val i = Intent(context, SiteChangeActivity::class.java).apply {
                        putExtra("siteID", siteID)
                        putExtra("pushType", PushType.Sites.value)
                    }
                    context.startActivityForResult(i, IntentsConstants.SITE_CHANGE)
                }
            }

            // Site-scoped like BuyPackage. With buyGiftCard on, BuyAGiftCardActivity opens with
            // giftCardScreenType "more"; otherwise the More tab opens.
            PushType.BuyGiftCard.value -> {
                // Site-ID handle
                val siteID = uri.getQueryParameter("siteID") ?: ""
                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""

                // Site-ID validate and redirect it
                if (siteID.isNotEmpty() && siteID != recentSiteID) {
                    val i = Intent(context, SiteChangeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("siteID", siteID)
                        putExtra("pushType", PushType.BuyGiftCard.value)
                    }
                    context.startActivityForResult(i, IntentsConstants.SITE_CHANGE)
                } else {
                    if (data.buyGiftCard) {
                        val i = Intent(context, BuyAGiftCardActivity::class.java).apply {
                            putExtra("giftCardScreenType", "more")
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        context.startActivity(i)
                    } else {
                        val i = Intent(context, BottomMenuTabsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("reload_screen", context.resources.getString(R.string.tabMore))
                        }
                        context.startActivity(i)
                    }
                }

            }
            PushType.ChangePassword.value -> {
                val i = Intent(context, ChangePasswordActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                context.startActivity(i)
            }

            else -> {
                // Any unmatched path starts NavigateActivity with no extras or flags. This
                // includes the empty path of a link whose path is only "/".
                val i = Intent(context, NavigateActivity::class.java)
                context.startActivity(i)
            }
        }
    }
}
