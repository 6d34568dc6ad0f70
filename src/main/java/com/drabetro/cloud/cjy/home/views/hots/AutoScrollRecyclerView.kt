package com.drabetro.cloud.cjy.home.views.hots

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that scrolls itself a few pixels a step, and starts over from its first item at the end. */
class AutoScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val step = object : Runnable {
        override fun run() {
            if (canScrollHorizontally(1) || canScrollVertically(1)) scrollBy(STEP_PX, STEP_PX) else scrollToPosition(0)
            postDelayed(this, STEP_MS)
        }
    }

    fun startAutoScroll() {
        removeCallbacks(step)
        postDelayed(step, STEP_MS)
    }

    private companion object {
        const val STEP_PX = 2
        const val STEP_MS = 30L
    }
}
