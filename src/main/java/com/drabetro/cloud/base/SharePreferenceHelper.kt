package com.drabetro.cloud.base

import android.content.Context

object SharePreferenceHelper {
    /** The name of the downloaded theme in use, or null while none is set. */
    fun getCurrentTheme(context: Context): String? =
        context.getSharedPreferences("theme", Context.MODE_PRIVATE).getString("current_theme", null)
}
