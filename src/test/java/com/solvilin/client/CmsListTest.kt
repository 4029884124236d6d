package com.solvilin.client

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.LoginActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.CMSHomeFragment
import com.solvilin.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The video library's lists: CMS home, category and sub-category, the sorted and filtered list, My List (C1–C3, C6). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class CmsListTest {

    @Before
    fun setUp() = AppRun.boot()

    /** Logs Ana in on the login screen and opens the CMS home in the main tabs, as the content banner does. */
    private fun cmsHome(): AppCompatActivity {
        val login = AppRun.start(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        login.findViewById<EditText>(R.id.emailEditText).setText("ana@example.com")
        login.findViewById<EditText>(R.id.passwordEditText).setText("Secret123")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        AppRun.settle { org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null }
        val tabs = AppRun.next(login) as AppCompatActivity
        val prefs = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
        prefs.edit().putString("cmsFrom", CMSFrom.Home.value).putString("tags", "[\"All\"]").apply()
        tabs.supportFragmentManager.beginTransaction().add(R.id.container, CMSHomeFragment(), "CMSHomeFragment")
            .addToBackStack(null).commit()
        AppRun.settle { "Nourish" in AppRun.texts(tabs) }
        return tabs
    }

    private fun rows(activity: Activity, id: Int): List<String> {
        AppRun.settle(1000)
        val list = activity.findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.articleTitle).text.toString() }
    }

    private fun sheet(activity: AppCompatActivity): DialogFragment {
        AppRun.settle(500)
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    }

    private fun pick(sheet: DialogFragment, text: String) {
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.rcActionRecyclerView)
        AppRun.settle(300)
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppRun.texts(it) }.performClick()
        AppRun.settle(300)
    }

    @Test
    fun cmsHomeShowsHeadlinesTypesAndCategoriesFromTheContentService() {
        val texts = AppRun.texts(cmsHome())
        assertTrue(texts.toString(), listOf("New this week", "All Videos", "Move", "Breathe like a Pilates teacher", "Nourish", "Overnight oats").all { it in texts })
    }

    @Test
    fun categoryOpensItsListAndSubCategoryItsItems() {
        val tabs = cmsHome()
        val move = tabs.findViewById<RecyclerView>(R.id.revRecentArticleList).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Move" in AppRun.texts(it) }
        }
        move.findViewById<android.view.View>(R.id.viewAll).performClick()
        val category = AppRun.next(tabs) as CMSCategoryListActivity
        AppRun.settle { "Mobility" in AppRun.texts(category) }
        assertTrue(AppRun.texts(category).containsAll(listOf("Move", "Breathe like a Pilates teacher", "Mobility")))
        val cards = category.findViewById<RecyclerView>(R.id.recyclerViewAllCategories)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { "Mobility" in AppRun.texts(it) }
            .findViewById<android.view.View>(R.id.cardView).performClick()
        val sub = AppRun.next(category) as CMSSubCategoryActivity
        assertEquals(listOf("Core in 20", "Morning stretch"), rows(sub, R.id.rvSubCatArticleList))
    }

    @Test
    fun videosSortAndFilterByLengthAndInstructor() {
        val tabs = cmsHome()
        val types = tabs.findViewById<RecyclerView>(R.id.rvContentTypeList)
        (0 until types.childCount).map { types.getChildAt(it) }.first { tabs.getString(R.string.allVideosTitle) in AppRun.texts(it) }.performClick()
        val list = AppRun.next(tabs) as CMSListActivity
        AppRun.settle { rows(list, R.id.rvCmsList).size == 3 }
        assertEquals(listOf("Core in 20", "Morning stretch", "Ring flow"), rows(list, R.id.rvCmsList))

        list.findViewById<android.view.View>(R.id.mostRecentLayout).performClick()
        pick(sheet(list), list.getString(R.string.labelFilterZtoA))
        assertEquals(listOf("Ring flow", "Morning stretch", "Core in 20"), rows(list, R.id.rvCmsList))

        list.findViewById<android.view.View>(R.id.allLengthLayout).performClick()
        val lengths = sheet(list)
        pick(lengths, list.getString(R.string.labelFilterLessTenMin))
        lengths.requireDialog().findViewById<Button>(R.id.btnViewResults).performClick()
        assertEquals(listOf("Morning stretch"), rows(list, R.id.rvCmsList))

        list.findViewById<android.view.View>(R.id.allInstructorsLayout).performClick()
        val instructors = sheet(list)
        pick(instructors, "Mia Torres")
        instructors.requireDialog().findViewById<Button>(R.id.btnViewResults).performClick()
        AppRun.settle(500)
        assertTrue(list.getString(R.string.recordNotFound) in AppRun.texts(list))
    }

    @Test
    fun myListShowsTheAddedItemsAndRemovingOneUpdatesTheServer() {
        val tabs = cmsHome()
        tabs.findViewById<android.view.View>(R.id.myListButton).performClick()
        val myList = AppRun.next(tabs) as CMSMyListActivity
        AppRun.settle { rows(myList, R.id.rvMyList).size == 2 }
        assertEquals(listOf("Morning stretch", "Breathe like a Pilates teacher"), rows(myList, R.id.rvMyList))

        myList.findViewById<RecyclerView>(R.id.rvMyList).getChildAt(0).findViewById<android.view.View>(R.id.verticalMore).performClick()
        sheet(myList).requireView().findViewById<android.view.View>(R.id.removeTextView).performClick()
        AppRun.settle { rows(myList, R.id.rvMyList).size == 1 }
        assertEquals(listOf("Breathe like a Pilates teacher"), rows(myList, R.id.rvMyList))
        val stored = StubServer.table("club/content").map { it.asJsonObject }.first { it.get("contentID").asString == "video-stretch" }
        assertEquals(false, stored.get("added").asBoolean)
    }
}
