package com.drabetro.cloud.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cj.yun.jz.R
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.cjy.home.HomeSlideNewsFragment
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.views.HomeBottomTabView

/**
 * Base of the home screens: one bottom tab per menu entry, and the selected entry's news in the
 * content area. The first entry is shown at start.
 */
abstract class HomeAppFiveActivity : FragmentActivity(), View.OnClickListener {
    protected val activity: Activity
        get() = this
    protected var showHeaderLogo = false
    protected var hideLogo = false
    protected lateinit var bottomTab: HomeBottomTabView
    protected lateinit var menuEntity: MenuEntity

    /** The entry shown last. */
    protected var mEntity = MenuEntity()

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        showHeaderLogo = TemplateManager.get(this, "show_header_logo")
        hideLogo = TemplateManager.get(this, "hide_logo")
        initView()
        initData(savedInstanceState)
    }

    protected open fun initView() {
        bottomTab = findViewById(R.id.bottomTab)
    }

    protected open fun initData(savedInstanceState: Bundle?) {
        menuEntity = AppData.getInstance().getMenuEntity(this)
        initMenu()
    }

    protected open fun initMenu() {
        menuEntity.menu?.forEachIndexed { index, entry ->
            val item = LinearLayout(this)
            item.gravity = Gravity.CENTER
            val name = TextView(this)
            name.text = entry.name
            name.setTextColor(getColorStateList(R.color.tab_text))
            item.addView(name)
            item.setOnClickListener {
                bottomTab.selectItem(index)
                setTabItem(item, index, entry, false)
            }
            bottomTab.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        bottomTab.getChildAt(0)?.performClick()
    }

    /** Shows [menu]'s news, each entry's list kept while another is shown; a null entry changes nothing. */
    protected open fun setTabItem(view: LinearLayout?, index: Int, menu: MenuEntity?, isPlus: Boolean) {
        menu ?: return
        mEntity = menu
        val tag = "menu_" + menu.menuid
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown != null) {
            transaction.show(shown)
        } else {
            val fragment = HomeSlideNewsFragment()
            fragment.arguments = Bundle().apply { putInt("menuid", menu.menuid) }
            transaction.add(R.id.home_content, fragment, tag)
        }
        transaction.commitNow()
    }

    fun startActi(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    override fun onClick(v: View?) {}
}
