package library.common.base.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An adapter over a list, whose holders report taps with their position. */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {
    var dataList: List<T> = emptyList()
        private set
    protected lateinit var context: Context
    protected var itemClickListener: OnItemClickListener? = null

    fun setData(context: Context, list: List<T>?) {
        this.context = context
        dataList = list.orEmpty()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun getItemCount() = dataList.size

    open class ViewHolder(view: View, listener: OnItemClickListener?) : RecyclerView.ViewHolder(view) {
        init {
            listener?.let { view.setOnClickListener { v -> it.onItemClick(v, bindingAdapterPosition) } }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
