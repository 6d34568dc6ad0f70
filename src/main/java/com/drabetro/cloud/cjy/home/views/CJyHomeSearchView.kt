/*
 * Adapts the TopSearchViewFive search header by overriding its layout, colour and style hooks,
 * each choosing values from TemplateManager checks on the context. A white header background gets
 * dark (color_333333) icons and grey text, while any other background gets white icons and text
 * plus a white search container. Click handling is shared between this view and its search
 * container, and applyCompactStyle can restyle the header after that.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.cjy.home.TintHelper
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.views.TopSearchViewFive
import com.wondertek.cj_yun.R

/**
 * Cjy home page search header.
 *
 * Overrides the base view to:
 *  - make the search container clickable and colour it (or tint its icon) per header template,
 *  - tint the scan icon per meal-card / template colour,
 *  - offer an optional compact style with the scan icon hidden.
 */
class CJyHomeSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TopSearchViewFive(context, attrs, defStyleAttr) {

    override fun getLayoutId() = com.cj.yun.jz.R.layout.cjy_home_search_view

    override fun getSearchBackgroundColor() = com.cj.yun.jz.R.color.color_a0a0a0

    override fun applyHeaderStyle() {

        // The container's listener is this view. A later setOnClickListener call replaces it with
        // the caller's listener, so whichever of the two runs last decides who handles container
        // taps.
        searchContainer.setOnClickListener(this)

        if (!TemplateManager.isHeaderBgWhite(context)) {
            searchContainer.setBackgroundColor(Color.WHITE)
        } else {
            // mutate() gives this drawable its own state, so the tint does not also change other
            // drawables loaded from the same resource.
            findViewById<ImageView>(R.id.iv_search_gongyi).drawable
                .mutate().setTint(context.resources.getColor(com.cj.yun.jz.R.color.color_333333))
        }
    }

    override fun getHeaderTextColor(): Int {
        return if (TemplateManager.isHeaderBgWhite(context)) {
            context.resources.getColor(com.cj.yun.jz.R.color.color_a0a0a0)
        } else {
            Color.WHITE
        }
    }

    override fun applyScanIconStyle() {
        // Meal-card mode is checked first, so the fold icon is shown even under the red theme.
        // Either way the icon is tinted dark on a white header and white otherwise.
        if (TemplateManager.isMealCardOpen(context)) {

            val drawable = ContextCompat.getDrawable(context, com.cj.yun.jz.R.drawable.header_fold_icon)
            val newIcon = if (TemplateManager.isHeaderBgWhite(context)) {
                TintHelper.tintDrawable(
                    drawable,
                    context.resources.getColor(com.cj.yun.jz.R.color.color_333333)
                )
            } else {
                TintHelper.tintDrawable(drawable, Color.WHITE)
            }
            scanIcon.background = newIcon

        } else {

            if (TemplateManager.isRedTheme(context)) {
                // The red-theme icon is used as-is, with no tint applied, unlike the other two
                // branches.
                scanIcon.setBackgroundResource(com.cj.yun.jz.R.drawable.redtheme_scan)
            } else {
                val drawable = ContextCompat.getDrawable(context, com.cj.yun.jz.R.drawable.scan_icon)
                val newIcon = if (TemplateManager.isHeaderBgWhite(context)) {
                    TintHelper.tintDrawable(
                        drawable,
                        context.resources.getColor(com.cj.yun.jz.R.color.color_333333)
                    )
                } else {
                    TintHelper.tintDrawable(drawable, Color.WHITE)
                }
                scanIcon.background = newIcon
            }

        }
    }

    /** Menu entries are not shown in this header. */
    override fun setMenuEntities(menuEntities: List<MenuEntity?>?) {}

    /** Compact style: hides the scan entry, pads the search layout and uses a light grey background. */
    fun applyCompactStyle() {
        // GONE removes the icon from layout rather than just hiding it, so the search layout can
        // take over its space.
        scanIcon.visibility = View.GONE
        val padding = resources.getDimensionPixelSize(com.cj.yun.jz.R.dimen.DIMEN_15DP)
        findViewById<RelativeLayout>(R.id.search_layout)
            .setPadding(padding, 0, padding, 0)
        searchContainer.setBackgroundColor(ContextCompat.getColor(context, com.cj.yun.jz.R.color.color_f7f7f7))
    }


    /**
     * Setting the same listener on the search container lets taps inside the container reach the
     * caller's listener too, and not only taps on the outer view.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        searchContainer.setOnClickListener(listener)
    }
}
