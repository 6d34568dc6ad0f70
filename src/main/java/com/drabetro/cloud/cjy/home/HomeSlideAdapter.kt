/*
 * Binds NewItem entries to slide cards: onCreateViewHolder inflates one card layout and hands the
 * shared itemClickListener to HomeSlideViewHolder, and onBindViewHolder fills the title, thumbnail
 * and optional account row.
 */
package com.drabetro.cloud.cjy.home

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cj.yun.jz.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.glide.GlideImageLoader
import library.common.base.adapter.BaseRecyclerAdapter
import library.common.base.utils.FontUtils

class HomeSlideAdapter: BaseRecyclerAdapter<NewItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cjy_home_slide_view_item,parent, false)
        return HomeSlideViewHolder(view,itemClickListener)
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
        val data = dataList[position]
        // A null item or a holder of another type is skipped, so a recycled view keeps whatever it
        // last showed.
        if (data != null && holder is HomeSlideViewHolder){
            holder.title.typeface = FontUtils.getTypeface(context)
            holder.title.text = data.title

            GlideImageLoader.getInstance(context)
                .loadImage(data.thumb, holder.image, ImageOptionsUtils.getGlideOptions(15))
            val account_id = data.account_id
            // An account_id that is null, empty or "0" hides the account row; any other value
            // shows the account name and avatar.
            if (account_id == null || TextUtils.isEmpty(account_id) || account_id == "0"){
                holder.accountLayout.visibility = View.GONE
            }else{
                holder.accountLayout.visibility = View.VISIBLE
                holder.accountName.text = data.account_name
                GlideImageLoader.getInstance(context)
                    .loadImage(data.account_avatar, holder.avatar, ImageOptionsUtils.getGlideOptions(16))
            }
        }
    }

    fun onPageVisibilityChanged(visible: Boolean) {

    }

}
