/*
 * Adds a raised center button that stands in for the bottom bar's third item, a header logo with a
 * search icon, and entries to CjyGongYiHomeActivity and MySubscriptionActivity on top of
 * HomeAppFiveActivity. initMenu puts the third menu entry in the button's tag, and
 * updateCenterTabVisibility then decides whether the button or bottom-bar item 2 is shown. onClick
 * sets the button's selected image and calls setTabItem with index 2, while any other index makes
 * setTabItem restore the unselected image. Every image choice tests the red theme with classic
 * bottom bar first, then grey, then the default.
 */
package com.drabetro.cloud.cjy.home

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.drabetro.cloud.activities.FiveSearchNewsActivity
import com.drabetro.cloud.activities.HomeAppFiveActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.CmsCloudApplication
import com.drabetro.cloud.base.SharePreferenceHelper
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.gongyi.activity.CjyGongYiHomeActivity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity
import com.drabetro.cloud.utils.ScreenUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import com.wondertek.cj_yun.R

class CjyHomeActivity : HomeAppFiveActivity() {

    private var centerIcon: String? = null

    override fun getLayoutId(): Int {
        return com.cj.yun.jz.R.layout.cjy_home_aty
    }

    /**
     * Header setup runs before super.initView(), and the center image and listeners are set after
     * it. The grey filter is applied only when the red classic-bottom test fails, so red takes
     * priority when both would hold.
     */
    override fun initView() {
        //首页显示header
        if (showHeaderLogo) {
            setupHeaderLogo()
        }

        super.initView()

        //红色皮肤
        if (TemplateManager.isRedTheme(activity) && TemplateManager.isClassicBottomEnable(activity)) {
            findViewById<ImageView>(R.id.centerTabView)
                .setImageResource(com.cj.yun.jz.R.drawable.cjy_redtheme_center_unselected)
        } else {
            findViewById<ImageView>(R.id.centerTabView)
                .setImageResource(com.cj.yun.jz.R.drawable.cjy_home_center_unselected)

            // 检查是否为灰色主题
            applyGreyTheme()
        }

        // iv_search_gongyi gets its listener in setupHeaderLogo instead, so it responds to taps
        // only when showHeaderLogo is true.
        findViewById<ImageView>(R.id.centerTabView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_platform_attention).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_entrance_gongyi).setOnClickListener(this)
    }

    override fun initMenu() {
        val menuList = menuEntity.menu
        // For a five-entry menu, menuList[2] (the third) rides on the center button. A menu of
        // exactly three entries still leaves the tag unset, because the test is size > 3.
        if (menuList != null && menuList.size > 3) {
            val entity = menuList[2]
            findViewById<ImageView>(R.id.centerTabView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.centerTabView).tag = entity
            centerIcon = entity.icon
        }

        // The tag is filled before super.initMenu() and read right after it by
        // updateCenterTabVisibility, which may hide the button again.
        super.initMenu()

        //判断是否显示
        updateCenterTabVisibility()

        //底部导航栏
        if (findViewById<ImageView>(R.id.centerTabView).visibility == View.VISIBLE) {
            bottomTab.setItemInvisible(2)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ImageView>(R.id.centerTabView) -> {
                if (TemplateManager.isRedTheme(activity) && TemplateManager.isClassicBottomEnable(
                        activity
                    )
                ) {
                    findViewById<ImageView>(R.id.centerTabView)
                        .setImageResource(com.cj.yun.jz.R.drawable.cjy_redtheme_center_selected)
                } else if (TemplateManager.isGreyTheme(activity)) {
                    findViewById<ImageView>(R.id.centerTabView)
                        .setImageResource(com.cj.yun.jz.R.drawable.cjy_home_center_grey_selected)
                } else {
                    findViewById<ImageView>(R.id.centerTabView)
                        .setImageResource(com.cj.yun.jz.R.drawable.cjy_home_center_selected)
                }

                // Index 2 is passed with a null layout, so setTabItem skips its unselected-image
                // reset and the selected image set above stays.
                bottomTab.selectItem(2)
                // The button is shown only with an entry in its tag; the nullable cast keeps a null
                // tag from throwing.
                setTabItem(
                    null,
                    2,
                    findViewById<ImageView>(R.id.centerTabView).tag as MenuEntity?,
                    false
                )
            }

            findViewById<ImageView>(R.id.iv_search_gongyi) -> {
                val intent = Intent(this, FiveSearchNewsActivity::class.java)
                intent.putExtra("tabCount", 2)
                startActivity(intent)
            }

            // Sets the global flag and saves "is_gongyi" as true in two separate key stores, then
            // opens CjyGongYiHomeActivity and finishes this activity so it leaves the back stack.
            findViewById<ImageView>(R.id.iv_entrance_gongyi) -> {
                CmsCloudApplication.ISGONGYI = true
                XmlUtils.getInstance(this).saveKey("is_gongyi", true)
                com.drabetro.ctmediacloud.util.XmlUtils.getInstance(this)
                    .saveKey("is_gongyi", true)
                startActi(CjyGongYiHomeActivity::class.java)
                this.finish()
            }

            findViewById<ImageView>(R.id.iv_platform_attention) -> {
                // A user who isn't logged in is sent to login and the method returns, so the
                // subscription screen is not opened from this tap.
                if (!ActivityUtils.isLogin(this)) {
                    ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE)
                    return
                }
                startActi(MySubscriptionActivity::class.java)
            }
        }
    }

    /**
     * The superclass switch runs first. Then, for any index other than 2 while the center button
     * is shown, its unselected image for the current theme is restored. The attention button's
     * visibility is set on every call, whatever the index.
     */
    override fun setTabItem(view: LinearLayout?, index: Int, menu: MenuEntity?, isPlus: Boolean) {
        super.setTabItem(view, index, menu, isPlus)
        if (index != 2) {
            if (findViewById<ImageView>(R.id.centerTabView).visibility == View.VISIBLE) {
                if (TemplateManager.isRedTheme(activity) && TemplateManager.isClassicBottomEnable(
                        activity
                    )
                ) {
                    findViewById<ImageView>(R.id.centerTabView)
                        .setImageResource(com.cj.yun.jz.R.drawable.cjy_redtheme_center_unselected)
                } else if (TemplateManager.isGreyTheme(activity)) {
                    findViewById<ImageView>(R.id.centerTabView)
                        .setImageResource(com.cj.yun.jz.R.drawable.cjy_home_center_grey_unselected)
                } else {
                    findViewById<ImageView>(R.id.centerTabView)
                        .setImageResource(com.cj.yun.jz.R.drawable.cjy_home_center_unselected)
                }
            }
        }

        //appid为308时显示关注按钮
        if (mEntity.appid == 308) {
            findViewById<ImageView>(R.id.iv_platform_attention).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_platform_attention).visibility = View.GONE
        }
    }

    private fun updateCenterTabVisibility() {
        // Without a third entry in its tag (three or fewer entries) the button stays hidden too.
        if (SharePreferenceHelper.getCurrentTheme(this) != null || findViewById<ImageView>(R.id.centerTabView).tag == null) {
            findViewById<ImageView>(R.id.centerTabView).visibility = View.GONE
            bottomTab.setItemVisible(2)
        } else {
            findViewById<ImageView>(R.id.centerTabView).visibility = View.VISIBLE
            bottomTab.setItemInvisible(2)
        }
    }

    private fun setupHeaderLogo() {
        if (hideLogo) {
            findViewById<RelativeLayout>(R.id.rela_logo).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rela_logo).visibility = View.VISIBLE
        }

        findViewById<RelativeLayout>(R.id.search_layout).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_search_gongyi).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_logo_header).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_search_gongyi).setOnClickListener(this)

        // Heights are truncated integer percentages. On a 1080 x 2340 screen, ll_center_logo and
        // header get 2340 * 6 / 100 = 140 px, and the logo gets 1080 * 6 / 100 = 64 px, taken from
        // width rather than height.
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        findViewById<LinearLayout>(R.id.ll_center_logo).layoutParams.height =
            screenHeight * 6 / 100
        findViewById<LinearLayout>(R.id.header).layoutParams.height = screenHeight * 6 / 100
        findViewById<ImageView>(R.id.iv_logo_header).layoutParams.height =
            screenWidth * 6 / 100
        findViewById<ImageView>(R.id.iv_logo_header).adjustViewBounds = true
    }

    /**
     * A zero-saturation ColorMatrix maps colors to grey. Drawing the header, space and bottom bar
     * through hardware layers with this paint filters each view together with its children. The
     * center button is switched to its grey drawable directly.
     */
    private fun applyGreyTheme() {
        if (TemplateManager.isGreyTheme(this)) {
            val paint = Paint()
            val matrix = ColorMatrix()
            matrix.setSaturation(0.0f)
            paint.setColorFilter(ColorMatrixColorFilter(matrix))
            findViewById<View>(R.id.hometab_header).setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            findViewById<View>(R.id.space).setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            bottomTab.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            findViewById<ImageView>(R.id.centerTabView)
                .setImageResource(com.cj.yun.jz.R.drawable.cjy_home_center_grey_unselected)
        }
    }

}
