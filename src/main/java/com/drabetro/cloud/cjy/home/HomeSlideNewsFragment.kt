/*
 * Slide-news list fragment that drops the home slider block from loaded menu lists and builds its
 * slide header with HomeSlideView.
 */
package com.drabetro.cloud.cjy.home

import com.drabetro.cloud.cjy.home.views.HomeSlideView
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.entities.SlideNewsEntity
import com.drabetro.cloud.fragments.SlideNewsListFragment
import com.drabetro.cloud.views.BaseSlideNewsView

class HomeSlideNewsFragment : SlideNewsListFragment(){
    private var slideCache: HashMap<Any, Any>? = null

    override fun handleEntity(entity: MenuListEntity?) {
        entity?.list?.lists?.let {
            //去掉首页轮播项
            var i = 0
            for (item in it){
                if (item.appstyle == "home_slider"){
                    it.removeAt(i)
                    break
                }
                i++
            }
        }
        super.handleEntity(entity)
    }

    override fun createSlideView(): BaseSlideNewsView? {
        return HomeSlideView(currentActivity)
    }

    override fun onSlideLoaded(entity: SlideNewsEntity?) {
        
    }

    override fun onListLoaded(entity: MenuListEntity?) {
        super.onListLoaded(entity)
    }

    override fun onListRefreshed(entity: MenuListEntity?) {
        super.onListRefreshed(entity)
    }

    fun clearCache() {
        slideCache?.clear()
    }

    /**
     * Overridden without calling super, so the superclass's empty-view handling doesn't run.
     */
    override fun hideEmptyView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
