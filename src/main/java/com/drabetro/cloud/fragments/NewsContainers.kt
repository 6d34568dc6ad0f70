package com.drabetro.cloud.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The charity news list, telling its listener whether it is at its top as it scrolls. */
class NewsContainers : SlideNewsListFragment() {
    private var scrollListener: OnScrollListener? = null

    override val menuid = GONGYI_MENU_ID

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.onScrolled(!recyclerView.canScrollVertically(-1), dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollListener?.onScrollStateChanged(newState)
            }
        })
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        scrollListener = listener
    }

    interface OnScrollListener {
        fun onScrolled(isTop: Boolean, dx: Int, dy: Int)

        fun onScrollStateChanged(newState: Int)
    }

    companion object {
        /** The charity menu entry: its list is menu_900.json. */
        const val GONGYI_MENU_ID = 900
    }
}
