package com.drabetro.cloud.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.jz.R
import com.drabetro.cloud.activities.FiveSearchNewsActivity
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.entities.MenuEntity

/**
 * Base of the home headers: a search box that opens the search screen, a search hint and a scan icon,
 * styled by the subclass.
 */
abstract class TopSearchViewFive(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    protected val searchContainer: View
    protected val scanIcon: View

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        searchContainer = findViewById(R.id.searchContainer)
        scanIcon = findViewById(R.id.scanIcon)
        if (TemplateManager.isHeaderBgWhite(context)) {
            setBackgroundColor(Color.WHITE)
        }
        searchContainer.setBackgroundColor(ContextCompat.getColor(context, getSearchBackgroundColor()))
        applyHeaderStyle()
        applyScanIconStyle()
        findViewById<TextView>(R.id.search_hint).setTextColor(getHeaderTextColor())
    }

    abstract fun getLayoutId(): Int

    /** A colour resource. */
    abstract fun getSearchBackgroundColor(): Int

    abstract fun applyHeaderStyle()

    abstract fun applyScanIconStyle()

    /** A colour value. */
    abstract fun getHeaderTextColor(): Int

    open fun setMenuEntities(menuEntities: List<MenuEntity?>?) {}

    override fun onClick(v: View?) {
        context.startActivity(Intent(context, FiveSearchNewsActivity::class.java))
    }
}
