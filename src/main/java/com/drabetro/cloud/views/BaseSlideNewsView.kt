package com.drabetro.cloud.views

import android.content.Context
import android.widget.FrameLayout
import com.drabetro.cloud.entities.SlideNewsEntity

/** Base of the slide views that SlideNewsListFragment puts above its list. */
abstract class BaseSlideNewsView(context: Context) : FrameLayout(context) {
    abstract fun setData(entity: SlideNewsEntity?)
}
