package com.drabetro.cloud.base

import android.content.Context
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.entities.StartEntity
import com.google.gson.Gson

/**
 * The content that the CMS server would send, read with Gson from the JSON files in the app's assets:
 * menu.json, template.json, menu_<menuid>.json for each menu entry and gongyi_start.json.
 */
class AppData private constructor() {
    /** Each file's text by name, read from the assets on first use; a run or test may put its own text first. */
    val files = HashMap<String, String>()

    fun <T> read(context: Context, name: String, type: Class<T>): T = Gson().fromJson(
        files.getOrPut(name) { context.assets.open(name).bufferedReader().use { it.readText() } }, type
    )

    fun getMenuEntity(context: Context): MenuEntity = read(context, "menu.json", MenuEntity::class.java)

    fun getGYStartEntity(context: Context): StartEntity = read(context, "gongyi_start.json", StartEntity::class.java)

    companion object {
        private val instance = AppData()

        @JvmStatic
        fun getInstance() = instance
    }
}
