package com.drabetro.cloud.gongyi.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cj.yun.jz.R
import com.drabetro.cloud.fragments.NewsContainers
import com.drabetro.cloud.gongyi.views.GYFirstFloorView
import com.drabetro.cloud.gongyi.views.GYHomeStickyView
import com.drabetro.cloud.utils.ScreenUtils

/**
 * The charity home: the first floor over the charity news list. Dragging up folds the first floor
 * away and fades it out; dragging down from the list's top brings it back.
 */
class CjyGongYiHomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // GYHomeStickyView reads both while it is built.
        ScreenUtils.statusBarHeight = systemDimension("status_bar_height")
        ScreenUtils.navigationBarHeight = systemDimension("navigation_bar_height")
        setContentView(R.layout.cjy_gongyi_home_aty)
        val sticky = findViewById<GYHomeStickyView>(R.id.gy_sticky)
        val firstFloor = findViewById<GYFirstFloorView>(R.id.gy_first_floor)
        sticky.setOnInertScrollListener(object : GYHomeStickyView.InertScrollListener {
            override fun onSlide(up: Boolean, duration: Int) {
                firstFloor.animate().alpha(if (up) 1f else 0f).duration = duration.toLong()
            }

            override fun onProgress(progress: Float) {
                firstFloor.animate().cancel()
                firstFloor.alpha = (if (progress < 0) 1 + progress else progress).coerceIn(0f, 1f)
            }

            override fun onHalfway() {
                firstFloor.animate().alpha(0.5f)
            }
        })
        val containers = NewsContainers()
        supportFragmentManager.beginTransaction().add(R.id.gy_news, containers).commitNow()
        sticky.setupLayout()
        sticky.bindContainers(containers)
        firstFloor.setOnMoreClickListener { sticky.expand() }
        firstFloor.loadData()
    }

    private fun systemDimension(name: String) =
        resources.getDimensionPixelSize(resources.getIdentifier(name, "dimen", "android"))
}
