package com.drabetro.cloud.base

import android.app.Application
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

class CmsCloudApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }

    companion object {
        /** Set when the user switches to the charity home. */
        @JvmField
        var ISGONGYI = false
    }
}
