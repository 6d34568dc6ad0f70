package com.drabetro.cloud.base

import android.content.Context
import com.google.gson.JsonObject

/** The template settings of template.json; a setting that the file leaves out is off. */
object TemplateManager {
    fun isRedTheme(context: Context) = get(context, "red_theme")

    fun isClassicBottomEnable(context: Context) = get(context, "classic_bottom")

    fun isGreyTheme(context: Context) = get(context, "grey_theme")

    fun isHeaderBgWhite(context: Context) = get(context, "header_bg_white")

    fun isMealCardOpen(context: Context) = get(context, "meal_card_open")

    fun get(context: Context, key: String) =
        AppData.getInstance().read(context, "template.json", JsonObject::class.java).get(key)?.asBoolean == true
}
