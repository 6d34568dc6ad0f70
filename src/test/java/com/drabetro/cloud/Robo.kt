package com.drabetro.cloud

import android.os.Looper
import android.widget.ImageView
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.cjy.home.CjyHomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Puts [json] in place of the data file [name] for the screens started next. */
fun data(name: String, json: String) {
    AppData.getInstance().files[name] = json
}

fun template(vararg on: String) = data("template.json", on.joinToString(",", "{", "}") { "\"$it\": true" })

fun startHome(): CjyHomeActivity = Robolectric.buildActivity(CjyHomeActivity::class.java).setup().get()

fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun ImageView.shows(drawable: Int) = this.drawable.constantState == context.getDrawable(drawable)!!.constantState
