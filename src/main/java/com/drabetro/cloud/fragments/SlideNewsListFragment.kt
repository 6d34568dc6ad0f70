package com.drabetro.cloud.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.jz.R
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.SlideNewsEntity
import com.drabetro.cloud.views.BaseSlideNewsView
import library.common.base.adapter.BaseRecyclerAdapter

/**
 * A menu entry's news, from its data file menu_<menuid>.json: the slide view of createSlideView()
 * above the list of the news titles. The list is read again each time the fragment is shown.
 */
open class SlideNewsListFragment : Fragment() {
    protected lateinit var listView: RecyclerView
    private lateinit var emptyView: View
    private var slideView: BaseSlideNewsView? = null
    private val adapter = NewsAdapter()

    protected val currentActivity: Activity
        get() = requireActivity()

    protected open val menuid: Int
        get() = requireArguments().getInt("menuid")

    private val dataFile
        get() = "menu_$menuid.json"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_news_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listView = view.findViewById(R.id.news_list)
        emptyView = view.findViewById(R.id.empty_view)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        slideView = createSlideView()
        slideView?.let { (view as LinearLayout).addView(it, 0) }
        val slides = AppData.getInstance().read(currentActivity, dataFile, SlideNewsEntity::class.java)
        slideView?.setData(slides)
        onSlideLoaded(slides)
        val entity = loadList()
        onListLoaded(entity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            onListRefreshed(loadList())
        }
    }

    private fun loadList(): MenuListEntity {
        val entity = AppData.getInstance().read(currentActivity, dataFile, MenuListEntity::class.java)
        handleEntity(entity)
        return entity
    }

    /** Shows the entity's items, or the empty view when it has none. */
    protected open fun handleEntity(entity: MenuListEntity?) {
        val items = entity?.list?.lists.orEmpty()
        adapter.setData(currentActivity, items)
        if (items.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            hideEmptyView()
        }
    }

    protected open fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    protected open fun createSlideView(): BaseSlideNewsView? = null

    /** Hides the slide view while the entry has no slides. */
    protected open fun onSlideLoaded(entity: SlideNewsEntity?) {
        slideView?.visibility = if (entity?.slides.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    protected open fun onListLoaded(entity: MenuListEntity?) {}

    protected open fun onListRefreshed(entity: MenuListEntity?) {}

    private class NewsAdapter : BaseRecyclerAdapter<NewItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false), itemClickListener
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as TextView).text = dataList[position].title
        }
    }
}
