package app.common.gongyi.home.adapters

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.drabetro.cloud.entities.NewItem
import library.common.base.adapter.BaseRecyclerAdapter

/** The charity home's sign-up messages, each title on a small tag. */
class PlanetAdapter : BaseRecyclerAdapter<NewItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val tag = TextView(parent.context)
        tag.setTextColor(Color.WHITE)
        tag.setBackgroundColor(0x33FFFFFF)
        tag.setPadding(24, 8, 24, 8)
        return ViewHolder(tag, itemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = dataList[position].title
    }
}
