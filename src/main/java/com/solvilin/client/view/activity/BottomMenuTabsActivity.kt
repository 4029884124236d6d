package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.MoreBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.ExploreNotification
import com.solvilin.client.view.fragment.HomeFragment
import com.solvilin.client.view.fragment.MoreFragment
import com.solvilin.client.view.fragment.MyBookingsFragment
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.CMSHomeFragment

/**
 * The main tabs, where a login ends: home, my bookings, explore (the video library) and more. The
 * extra "reload_screen" names the tab to show (its label); each tab's fragment is made once and
 * then hidden and shown, so it sees onHiddenChanged.
 */
class BottomMenuTabsActivity : AppCompatActivity(), SwitchFragmentListener, MoreBannerListListener,
    ContentBannerListListener {

    private lateinit var navigation: BottomNavigationView
    private var cmsActivePackageNames = ArrayList<String>()
    var moreBanners = ArrayList<MoreBannerInfo>()
    var moreCarouselBanners = ArrayList<ArrayList<MoreBannerInfo>>()
    var digitalNewsFeedList = ArrayList<ActivePackages>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_menu_tabs)
        navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigation.setOnItemSelectedListener {
            showTab(it.title.toString())
            true
        }
        switchTab(intent.getStringExtra("reload_screen") ?: getString(R.string.tabHome))
        followLibraryLink()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getStringExtra("reload_screen")?.let {
            // A tab named again is hidden first, so that showing it tells it to reload (onHiddenChanged).
            supportFragmentManager.findFragmentByTag(it)?.let { tab -> supportFragmentManager.beginTransaction().hide(tab).commitNow() }
            switchTab(it)
        }
        followLibraryLink()
    }

    /**
     * DeepLinkManager's library links (newsHome; a category or an article by name in the extras)
     * set cmsFrom to deeplink: the explore tab is made anew with this intent's extras. A link to one
     * screen keeps the deeplink style, whose back returns to the home tab; the library's home is
     * the explore tab itself.
     */
    private fun followLibraryLink() {
        val prefs = PreferenceHelper.defaultPrefs(this)
        if (intent.hasExtra("reload_screen") || prefs.getString("cmsFrom", null) != CMSFrom.Deeplink.value) return
        if (listOf("cmsArticleName", "cmsCategoryId", "newsCategoryTitle").none { intent.hasExtra(it) }) prefs["cmsFrom"] = CMSFrom.Digital.value
        supportFragmentManager.findFragmentByTag(getString(R.string.tabExplore))?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        switchTab(getString(R.string.tabExplore))
    }

    override fun switchTab(tabName: String) {
        val item = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.firstOrNull { it.title == tabName }
        if (item == null || navigation.selectedItemId != item.itemId) {
            navigation.selectedItemId = item?.itemId ?: R.id.tabHome
        } else {
            showTab(tabName)
        }
    }

    private fun showTab(tabName: String) {
        val fm = supportFragmentManager
        val prefs = PreferenceHelper.defaultPrefs(this)
        // The library's deeplink and home styles hide the tab bar; a tab shown brings it back.
        navigation.visibility = View.VISIBLE
        if (tabName == getString(R.string.tabExplore) && prefs.getString("cmsFrom", null) != CMSFrom.Deeplink.value) {
            prefs["cmsFrom"] = CMSFrom.Digital.value
        }
        val transaction = fm.beginTransaction()
        fm.fragments.filter { it.tag != tabName && !it.isHidden }.forEach { transaction.hide(it) }
        val fragment = fm.findFragmentByTag(tabName)
        if (fragment == null) {
            transaction.add(R.id.container, newTab(tabName), tabName)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()
        // The /privates link stores notificationType for the explore tab, which opens the private sessions.
        if (tabName == getString(R.string.tabExplore) && prefs.getString("notificationType", null) == ExploreNotification.Privates.value) {
            prefs["notificationType"] = null
            startActivity(Intent(this, PrivateActivity::class.java))
        }
    }

    private fun newTab(tabName: String): Fragment = when (tabName) {
        getString(R.string.tabMyBookings) -> MyBookingsFragment.newInstance(tabName)
        getString(R.string.tabExplore) -> {
            CMSHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("cmsActivePackageNamesListString", Gson().toJson(cmsActivePackageNames))
                    putString("cmsArticleName", intent.getStringExtra("cmsArticleName"))
                    putString("cmsCategoryId", intent.getStringExtra("cmsCategoryId"))
                    putString("newsCategoryTitle", intent.getStringExtra("newsCategoryTitle"))
                }
            }
        }
        getString(R.string.tabMore) -> MoreFragment()
        else -> HomeFragment.newInstance(tabName)
    }

    /** The home tab asks for results on this activity (site change: 2001), so they are handed on to it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag(getString(R.string.tabHome))?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSetMoreBannerList(moreBanners: ArrayList<MoreBannerInfo>, moreCarouselBanners: ArrayList<ArrayList<MoreBannerInfo>>) {
        this.moreBanners = moreBanners
        this.moreCarouselBanners = moreCarouselBanners
    }

    override fun onSetDigitalNewsFeedList(moreBannersArray: ArrayList<ActivePackages>) {
        digitalNewsFeedList = moreBannersArray
    }

    override fun onSetCmsActivePackageNames(cmsActivePackageNamesList: ArrayList<String>) {
        cmsActivePackageNames = cmsActivePackageNamesList
    }
}
