package com.solvilin.client.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.view.activity.LandingActivity
import org.json.JSONObject

object MethodHelper {

    /** The prefs that a login writes (LandingViewModel, LoginViewModel); a logout removes them. */
    private val loginKeys = listOf(
        "clientID", "mosoID", "firstName", "lastName", "fullName", "email", "recentSiteID",
        "pendingProperties", "profileImage", "helpEnabled", "accessToken", "passwordReset",
        "siteCount", "pendingPolicies", "userLoggedIn"
    )

    /** Session names up to this length leave room for the booking status on the same line. */
    private const val ONE_LINE_LENGTH = 20

    @get:JvmName("screenWidthValue")
    val screenWidth: Int
        get() = getScreenWidth()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @Suppress("DEPRECATION")
    fun isConnectingToInternet(): Boolean {
        val manager = OFSApplication.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when the member still has profile properties to fill in: pending for the user (login
     * pref) or for the site (the stored site details).
     */
    fun checkRedirectToPropertiesOrHome(context: Context): Boolean {
        val prefs = PreferenceHelper.defaultPrefs(context)
        val siteDetails = prefs.getString("siteDetailsResponse", null)
        return prefs.getBoolean("pendingProperties", false) ||
            (siteDetails != null && JSONObject(siteDetails).optBoolean("pendingProperties"))
    }

    /** The server ended the session: tell the member, forget the login and go back to landing. */
    fun logoutDialog(activity: Activity?) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(activity.resources.getString(R.string.labelSessionExpired))
            .setMessage(activity.resources.getString(R.string.labelLogInAgain))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val prefs = PreferenceHelper.defaultPrefs(activity)
                loginKeys.forEach { PreferenceHelper.set(prefs, it, null) }
                val intent = Intent(activity, LandingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
            .show()
    }

    fun dpToPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    fun isNull(value: Any?): Boolean = value == null

    fun isStatusOneLineOrNot(text: String): Boolean = text.length <= ONE_LINE_LENGTH

    /** A toast with the message in white on a [color] background, [yOffset] pixels below the top. */
    fun showColorToast(context: Context, message: String, @ColorRes color: Int, yOffset: Int) {
        val label = TextView(context)
        label.text = message
        label.setTextColor(Color.WHITE)
        label.setPadding(40, 24, 40, 24)
        label.setRectangleContainedDrawable(context.getColorCompat(color), 24f)
        val toast = Toast(context)
        @Suppress("DEPRECATION")
        toast.view = label
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, yOffset)
        toast.show()
    }

    fun showColorToastCheckIn(activity: Activity, message: String, @ColorRes color: Int, yOffset: Int) =
        showColorToast(activity, message, color, yOffset)

    /** False when the site's region or location is among the article's excluded ones. */
    fun checkArticleRegion(articleInfo: ArticleInfo): Boolean =
        isIncluded(articleInfo.excludedRegions, articleInfo.excludedLocations)

    fun checkCategoryRegion(categoryInfo: CategoryInfo): Boolean =
        isIncluded(categoryInfo.excludedRegions, categoryInfo.excludedLocations)

    private fun isIncluded(excludedRegions: List<String>?, excludedLocations: List<String>?): Boolean {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteRegion = prefs.getString("siteRegion", null) ?: ""
        val siteName = prefs.getString("siteName", null) ?: ""
        return excludedRegions?.contains(siteRegion) != true && excludedLocations?.contains(siteName) != true
    }
}
