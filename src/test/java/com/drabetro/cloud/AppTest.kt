/*
 * Base class and helpers for Robolectric screen tests. Subclasses get the runner, native drawing
 * and a fixed xxhdpi 411x891 dp screen. Each test starts with AppData's file overrides emptied, so
 * data or template calls made before a start never carry into the next test.
 */
package com.drabetro.cloud

import android.os.Looper
import android.widget.ImageView
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.cjy.home.CjyHomeActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Screens start on a 411x891 dp screen, drawn for real, from the shipped data files. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    @Before
    fun clearData() {
        AppData.getInstance().files.clear()
    }
}

/** Puts [json] in place of the data file [name] for the screens started next. */
fun data(name: String, json: String) {
    AppData.getInstance().files[name] = json
}

/**
 * For example, template("a", "b") writes {"a": true,"b": true}, and with no arguments it writes
 * {}.
 */
fun template(vararg on: String) = data("template.json", on.joinToString(",", "{", "}") { "\"$it\": true" })

fun startHome(): CjyHomeActivity = Robolectric.buildActivity(CjyHomeActivity::class.java).setup().get()

fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Compares constant states, so two separate loads of the same resource count as equal.
 */
fun ImageView.shows(drawable: Int) = this.drawable.constantState == context.getDrawable(drawable)!!.constantState
