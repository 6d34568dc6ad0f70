package com.drabetro.ctmediacloud.util

import android.content.Context

/** The media cloud's key store, apart from the library's. */
class XmlUtils private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("ctmediacloud_xml", Context.MODE_PRIVATE)

    fun saveKey(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = XmlUtils(context)
    }
}
