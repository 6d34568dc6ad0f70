package com.drabetro.cloud.cjy.home.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.home.HomeSlideAdapter
import com.drabetro.cloud.entities.SlideNewsEntity
import com.drabetro.cloud.views.BaseSlideNewsView

/** The home's slides: a row of slide cards; a tap on a card opens its item. */
class HomeSlideView(context: Context) : BaseSlideNewsView(context) {
    private val adapter = HomeSlideAdapter()

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, position ->
            ActivityUtils.startNewsDetailActivity(context, adapter.dataList[position])
        }
        addView(list)
    }

    override fun setData(entity: SlideNewsEntity?) {
        adapter.setData(context, entity?.slides)
    }
}
