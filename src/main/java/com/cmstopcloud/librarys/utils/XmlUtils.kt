package com.cmstopcloud.librarys.utils

import android.content.Context

/** The library's own key store. */
class XmlUtils private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("librarys_xml", Context.MODE_PRIVATE)

    fun saveKey(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = XmlUtils(context)
    }
}
