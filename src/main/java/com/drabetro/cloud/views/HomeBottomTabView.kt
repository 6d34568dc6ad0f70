package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The home's bottom tabs: one item per menu entry, in a row. */
class HomeBottomTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** Hides item [index] but keeps its room, for the centre button to sit over it. */
    fun setItemInvisible(index: Int) {
        getChildAt(index)?.visibility = INVISIBLE
    }

    fun setItemVisible(index: Int) {
        getChildAt(index)?.visibility = VISIBLE
    }

    fun selectItem(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
    }
}
