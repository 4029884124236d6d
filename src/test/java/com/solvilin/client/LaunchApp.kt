package com.solvilin.client

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on this machine (README: mvn test -Dtest=LaunchApp): the stand-in servers, then
 * the manifest's launcher activity, whose landing video the player then reports ready; prints the
 * screen's class and texts and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun start() {
        AppRun.boot()
        val activity = AppRun.launcher()
        AppRun.settle()
        AppRun.prepareVideos(activity.window.decorView)
        AppRun.settle(500)
        val png = AppRun.screenshot(activity.window.decorView, "start")
        println("Started ${activity.javaClass.name}")
        AppRun.texts(activity).forEach { println("  text: $it") }
        println("Screenshot: ${png.path}")
    }
}
