package com.solvilin.client

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.fragment.HomeFragment
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.stubs.StubServer
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of a run, as a device would do it: the stand-in servers, the manifest's
 * providers, starting activities (the launcher's, or the ones the app asks for), letting the main
 * looper and the network settle, screenshots and the texts on screen.
 */
object AppRun {

    private val controllers = HashMap<Activity, ActivityController<Activity>>()

    /** Starts the stand-in servers with fresh data and creates the manifest's providers. */
    fun boot() {
        StubServer.start()
        StubServer.reset()
        controllers.clear()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.solvilin.client.androidx-startup")
    }

    /** Starts the activity that the manifest names as launcher. */
    fun launcher(): Activity {
        val context = RuntimeEnvironment.getApplication()
        return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    /** Starts the activity an intent names, through its whole start-up. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller: ActivityController<Activity> = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    /** Boots, then logs [email] in from the launcher's Log In, as a member does; the activity the login opens. */
    fun logIn(email: String, password: String): Activity {
        boot()
        val landing = launcher()
        landing.findViewById<View>(R.id.btnLogin).performClick()
        val login = next(landing)
        login.findViewById<EditText>(R.id.emailEditText).setText(email)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        settle { shadowOf(login).peekNextStartedActivity() != null }
        return next(login)
    }

    /** The main tabs' home tab. */
    fun home(tabs: BottomMenuTabsActivity) =
        (tabs.supportFragmentManager.findFragmentByTag(tabs.getString(R.string.tabHome)) as HomeFragment).requireView()

    /** The home's row of [type], bound as the home list binds it. */
    fun homeRow(tabs: BottomMenuTabsActivity, type: HomeViewType): View {
        val list = home(tabs).findViewById<RecyclerView>(R.id.recyclerViewHome)
        @Suppress("UNCHECKED_CAST")
        fun adapter() = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        fun position() = adapter()?.let { a -> (0 until a.itemCount).firstOrNull { a.getItemViewType(it) == type.ordinal } }
        if (!settle(5000) { position() != null }) throw AssertionError("$type on the home")
        val holder = adapter()!!.createViewHolder(list, type.ordinal)
        adapter()!!.bindViewHolder(holder, position()!!)
        return holder.itemView
    }

    /** Starts the activity that [from] asked for last, or fails if it asked for none. */
    fun next(from: Activity): Activity =
        start(shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started no activity"))

    /** Hands the intent that [from] asked for last to [top] as a new intent, as the system does for a SINGLE_TOP start of the top activity. */
    fun newIntent(from: Activity, top: Activity): Activity {
        controllers.getValue(top).newIntent(shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started no activity"))
        settle()
        return top
    }

    /** Makes [activity] anew from its saved state and its last intent, as the system does on a configuration change. */
    fun recreate(activity: Activity): Activity {
        val state = Bundle()
        controllers.remove(activity)!!.pause().saveInstanceState(state).stop().destroy()
        val controller = Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state)
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    /** Runs the main looper until [done] holds (the network answers on other threads). */
    fun settle(timeoutMs: Long = 3000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The device's player: each shown VideoView under [view] that was given a video reports it is ready. */
    fun prepareVideos(view: View) {
        if (!view.isShown) return
        if (view is VideoView && shadowOf(view).videoURIString != null) shadowOf(view).onPreparedListener?.onPrepared(MediaPlayer())
        if (view is ViewGroup) (0 until view.childCount).forEach { prepareVideos(view.getChildAt(it)) }
    }

    /** The texts of the visible TextViews (buttons included) under [view]. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Writes target/screens/<name>.png from [view]'s window. */
    fun screenshot(view: View, name: String): File {
        val root = view.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
