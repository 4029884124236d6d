package com.solvilin.client.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.onesignal.DynamicLinkParam

/**
 * Where the app's links arrive (the VIEW filter for the deepLink host) and where a link to no known
 * screen ends. A short link is resolved first; its member ID, its referrer or else the link itself
 * is stored for the screen that reads it (the landing screen logs the member in or opens sign-up,
 * the home tab follows the link). Then the app goes on: to the main tabs' home tab for a logged-in
 * member, else to the app's start (the landing screen).
 */
class NavigateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.data ?: return goOn()
        FirebaseDynamicLinks.getInstance().getDynamicLink(link).addOnCompleteListener(this) { task ->
            storeLink((if (task.isSuccessful) task.result?.link else null) ?: link)
            goOn()
        }
    }

    private fun storeLink(link: Uri) {
        val prefs = PreferenceHelper.defaultPrefs(this)
        val memberID = link.getQueryParameter(DynamicLinkParam.MEMBER_ID)
        val referrerId = link.getQueryParameter(DynamicLinkParam.INVITED_BY)
        if (!memberID.isNullOrEmpty()) {
            prefs["memberID"] = memberID
        } else if (!referrerId.isNullOrEmpty()) {
            prefs["referrerId"] = referrerId
            prefs["referrerSiteId"] = link.getQueryParameter(DynamicLinkParam.INVITE_LOCATION)
            prefs["referrerSiteName"] = link.getQueryParameter(DynamicLinkParam.INVITE_SITE_NAME)
            prefs["referrerSiteCountryName"] = link.getQueryParameter(DynamicLinkParam.INVITE_SITE_COUNTRY_NAME)
        } else {
            prefs["externalDeepLink"] = link.toString()
        }
    }

    private fun goOn() {
        val prefs = PreferenceHelper.defaultPrefs(this)
        val loggedIn: Boolean? = prefs["userLoggedIn", false]
        // Tabs already open show their home tab again and reload it, so that it follows the link.
        if (loggedIn == true) prefs["reloadHome"] = true
        val next = if (loggedIn == true) Intent(this, BottomMenuTabsActivity::class.java).putExtra("reload_screen", getString(R.string.tabHome))
            else packageManager.getLaunchIntentForPackage(packageName)!!
        startActivity(next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }
}
