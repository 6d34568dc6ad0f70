package library.common.base.utils

import android.content.Context
import android.graphics.Typeface

object FontUtils {
    private val typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    /** The app's typeface for titles. */
    @JvmStatic
    fun getTypeface(context: Context): Typeface = typeface
}
