/*
 * Looks up the slide card's image, title, avatar, account name and account row once per holder,
 * and sizes the image when the holder is built.
 */
package com.drabetro.cloud.cjy.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.View
import android.widget.TextView
import com.cj.yun.jz.R
import com.drabetro.cloud.utils.ScreenUtils
import library.common.base.adapter.BaseRecyclerAdapter

class HomeSlideViewHolder(container: View, listener: BaseRecyclerAdapter.OnItemClickListener?) :
    BaseRecyclerAdapter.ViewHolder(container, listener){

    val image: ImageView = container.findViewById(R.id.five_slide_image)
    val title: TextView = container.findViewById(R.id.five_slide_title)
    val avatar: ImageView = container.findViewById(R.id.iv_avatar)
    val accountName: TextView = container.findViewById(R.id.tv_account)
    val accountLayout: LinearLayout = container.findViewById(R.id.ll_account)

    init {
        //图片宽度为屏幕宽度，高宽比16:9
        val width = ScreenUtils.getScreenWidth(container.context)
        // On a 1080 px wide screen the image is 1080 x 607, because 1080 * 9 / 16 = 607.5
        // truncates.
        val height = width * 9 / 16
        // New params are created only when the image has none. Reassigning layoutParams applies
        // the new size.
        val layoutParams = image.layoutParams ?: ViewGroup.LayoutParams(width, height)
        layoutParams.width = width
        layoutParams.height = height
        image.layoutParams = layoutParams
    }
}
