/*
 * Tints a drawable with one color or a color state list, returning null if either argument is
 * null.
 */
package com.drabetro.cloud.cjy.home

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

class TintHelper {
    companion object {
        fun tintDrawable(drawable: Drawable?, color: Int): Drawable? {
            return tintDrawableWithList(drawable, ColorStateList.valueOf(color))
        }

        fun tintDrawableWithList(drawable: Drawable?, colors: ColorStateList?): Drawable? {
            if (drawable == null || colors == null) {
                return null
            }
            // wrap lets the tint work on older API levels, and mutate keeps the tint off other
            // drawables that share this one's state.
            val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTintList(wrappedDrawable, colors)
            return wrappedDrawable
        }
    }
}
