package com.drabetro.cloud.utils

import android.content.Context

object ScreenUtils {
    /** The system bars' heights, set by a screen that lays out under them before its views read them. */
    @JvmField
    var statusBarHeight = 0

    @JvmField
    var navigationBarHeight = 0

    @JvmStatic
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
