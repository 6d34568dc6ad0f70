/*
 * Tests the home screen's bottom bar, centre button, header modes and entrances. Tests shape the
 * screen through data and template files, theme preferences or taps. They then read which single
 * fragment is visible by its tag, the tabs' selection and visibility, the centre button's
 * drawable, and the Intents started. The default menu has five entries, and the third belongs to
 * the centre button unless a theme or a three-entry menu hands it to tab two.
 */
package com.drabetro.cloud

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.cj.yun.jz.R
import com.drabetro.cloud.activities.FiveSearchNewsActivity
import com.drabetro.cloud.activities.LoginActivity
import com.drabetro.cloud.base.CmsCloudApplication
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.gongyi.activity.CjyGongYiHomeActivity
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity
import com.drabetro.cloud.views.HomeBottomTabView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeScreenTest : AppTest() {
    private val FragmentActivity.shownMenu
        get() = supportFragmentManager.fragments.single { it.isVisible }.tag

    private val FragmentActivity.tabs
        get() = findViewById<HomeBottomTabView>(R.id.bottomTab)

    private val FragmentActivity.centre
        get() = findViewById<ImageView>(R.id.centerTabView)

    @Test
    fun startShowsTabsTheFirstEntryAndTheCentreButtonWithTheThirdEntry() {
        val home = startHome()
        assertEquals(5, home.tabs.childCount)
        assertTrue(home.tabs.getChildAt(0).isSelected)
        assertEquals("menu_1", home.shownMenu)
        assertEquals(View.VISIBLE, home.centre.visibility)
        assertEquals(3, (home.centre.tag as MenuEntity).menuid)
        // The third tab stays INVISIBLE, not GONE, keeping its slot under the centre button.
        assertEquals(View.INVISIBLE, home.tabs.getChildAt(2).visibility)
    }

    @Test
    fun withThreeEntriesTabTwoCarriesTheThirdEntryAndTheCentreButtonStaysHidden() {
        // Only three entries, so tab two is shown and carries menuid 3, and the centre button is
        // GONE.
        data("menu.json", """{"menu": [{"menuid": 1}, {"menuid": 2}, {"menuid": 3}]}""")
        val home = startHome()
        assertEquals(View.GONE, home.centre.visibility)
        assertEquals(View.VISIBLE, home.tabs.getChildAt(2).visibility)
        home.tabs.getChildAt(2).performClick()
        assertEquals("menu_3", home.shownMenu)
    }

    @Test
    fun aDownloadedThemeShowsTabItemTwoInPlaceOfTheCentreButton() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // commit writes at once, so the theme is in place before the activity reads it.
        app.getSharedPreferences("theme", 0).edit().putString("current_theme", "spring").commit()
        val home = startHome()
        assertEquals(View.GONE, home.centre.visibility)
        assertEquals(View.VISIBLE, home.tabs.getChildAt(2).visibility)
    }

    @Test
    fun centreButtonSelectsTabTwoUntilAnotherTabIsTapped() {
        val home = startHome()
        assertTrue(home.centre.shows(R.drawable.cjy_home_center_unselected))
        home.centre.performClick()
        assertTrue(home.tabs.getChildAt(2).isSelected)
        assertEquals("menu_3", home.shownMenu)
        // The centre button turns selected with tab two and back to unselected once tab one is
        // tapped.
        assertTrue(home.centre.shows(R.drawable.cjy_home_center_selected))
        home.tabs.getChildAt(1).performClick()
        assertEquals("menu_2", home.shownMenu)
        assertTrue(home.centre.shows(R.drawable.cjy_home_center_unselected))
    }

    @Test
    fun redThemeCountsOnlyWithTheClassicBottomBar() {
        // With classic_bottom the red icons appear.
        template("red_theme", "classic_bottom")
        val home = startHome()
        assertTrue(home.centre.shows(R.drawable.cjy_redtheme_center_unselected))
        home.centre.performClick()
        assertTrue(home.centre.shows(R.drawable.cjy_redtheme_center_selected))

        // Each template call replaces template.json for the next start only. Without
        // classic_bottom, red_theme gives way to the grey icons.
        template("red_theme", "grey_theme")
        val grey = startHome()
        assertTrue(grey.centre.shows(R.drawable.cjy_home_center_grey_unselected))
        grey.centre.performClick()
        assertTrue(grey.centre.shows(R.drawable.cjy_home_center_grey_selected))
    }

    @Test
    fun greyThemeGreysHeaderSpaceAndBottomBar() {
        template("grey_theme")
        val home = startHome()
        for (id in intArrayOf(R.id.hometab_header, R.id.space, R.id.bottomTab)) {
            // A hardware layer on each of the three views is what this test takes as greying.
            assertEquals(View.LAYER_TYPE_HARDWARE, home.findViewById<View>(id).layerType)
        }
        assertTrue(home.centre.shows(R.drawable.cjy_home_center_grey_unselected))
    }

    @Test
    fun headerLogoModeSwapsTheSearchBarForTheSearchIcon() {
        template("show_header_logo")
        val home = startHome()
        val screenHeight = home.resources.displayMetrics.heightPixels
        assertEquals(View.GONE, home.findViewById<View>(R.id.search_layout).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.rela_logo).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.iv_logo_header).visibility)
        // Integer six percent of the screen height, for example 2000 px gives 120.
        assertEquals(screenHeight * 6 / 100, home.findViewById<LinearLayout>(R.id.header).height)
        assertEquals(screenHeight * 6 / 100, home.findViewById<LinearLayout>(R.id.ll_center_logo).height)
        home.findViewById<ImageView>(R.id.iv_search_gongyi).performClick()
        val search = shadowOf(home).nextStartedActivity
        assertEquals(FiveSearchNewsActivity::class.java.name, search.component!!.className)
        // getIntExtra falls back to 0, so 2 shows the extra was really sent.
        assertEquals(2, search.getIntExtra("tabCount", 0))

        template("show_header_logo", "hide_logo")
        // hide_logo hides the logo row even in header logo mode.
        assertEquals(View.GONE, startHome().findViewById<RelativeLayout>(R.id.rela_logo).visibility)
    }

    @Test
    fun charityEntranceSwitchesToTheCharityHome() {
        val home = startHome()
        home.findViewById<ImageView>(R.id.iv_entrance_gongyi).performClick()
        // The entrance sets the static flag and is_gongyi in both preference files, starts the
        // charity home and finishes itself.
        assertTrue(CmsCloudApplication.ISGONGYI)
        assertTrue(home.getSharedPreferences("librarys_xml", 0).getBoolean("is_gongyi", false))
        assertTrue(home.getSharedPreferences("ctmediacloud_xml", 0).getBoolean("is_gongyi", false))
        assertEquals(CjyGongYiHomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun subscriptionButtonShowsOnTheAppid308TabAndAsksForALoginFirst() {
        val home = startHome()
        val button = home.findViewById<ImageView>(R.id.iv_platform_attention)
        assertEquals(View.GONE, button.visibility)
        // The button appears only on tab three and is GONE again on tab four.
        home.tabs.getChildAt(3).performClick()
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        // Not yet logged in, so the first tap starts LoginActivity instead of the subscriptions.
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Builds the login screen from the captured intent and taps its only view, which stores
        // login true in the user preferences.
        Robolectric.buildActivity(LoginActivity::class.java, login).setup().get().findViewById<View>(android.R.id.content)
            .let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        button.performClick()
        assertEquals(MySubscriptionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.tabs.getChildAt(4).performClick()
        assertEquals(View.GONE, button.visibility)
        assertFalse(home.isFinishing)
    }
}
