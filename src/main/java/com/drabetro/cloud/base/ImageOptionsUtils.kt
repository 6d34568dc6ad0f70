package com.drabetro.cloud.base

import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ImageOptionsUtils {
    /** A centre crop with corners rounded by [radius] px, on plain grey while the image loads. */
    @JvmStatic
    fun getGlideOptions(radius: Int): RequestOptions =
        RequestOptions().transform(CenterCrop(), RoundedCorners(radius)).placeholder(ColorDrawable(0xFFE0E0E0.toInt()))
}
