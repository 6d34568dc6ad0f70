package com.drabetro.cloud.utils.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads images through Glide for the given context's lifecycle. */
class GlideImageLoader private constructor(private val context: Context) {
    fun loadImage(url: String?, imageView: ImageView, options: RequestOptions) {
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = GlideImageLoader(context)
    }
}
