/*
 * Tests the news tab pages. The visible fragment's root holds a HomeSlideView above a news list
 * built from the menu JSON. The first home_slider entry moves into the slide view. Switching tabs
 * reads the page's file again, so overrides made between switches show. Slide cards are bound by
 * hand through the adapter, then one is tapped through to LinkActivity and its WebView.
 */
package com.drabetro.cloud

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.jz.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.cjy.home.HomeSlideViewHolder
import com.drabetro.cloud.cjy.home.views.HomeSlideView
import com.drabetro.cloud.views.HomeBottomTabView
import library.common.base.utils.FontUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NewsTabTest : AppTest() {
    private val FragmentActivity.page
        get() = supportFragmentManager.fragments.single { it.isVisible }.requireView()

    private fun FragmentActivity.titles() = page.findViewById<RecyclerView>(R.id.news_list).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun FragmentActivity.tab(index: Int) {
        findViewById<HomeBottomTabView>(R.id.bottomTab).getChildAt(index).performClick()
        // Idling 50 ms lets the fragment switch run before the page is read.
        idle(50)
    }

    @Test
    fun listDropsOnlyTheFirstHomeSliderUnderTheSlideView() {
        val home = startHome()
        assertTrue((home.page as LinearLayout).getChildAt(0) is HomeSlideView)
        assertEquals(
            listOf("Schools add evening reading rooms", "Weekend weather: sunny and mild", "Local picks", "Market prices hold steady"),
            home.titles()
        )
    }

    @Test
    fun eachTabShowsItsOwnListReadAgainWhenShownAgainAndAnEmptyListTheEmptyView() {
        val home = startHome()
        home.tab(1)
        assertEquals(listOf("New bus routes from Monday", "Library extends opening hours"), home.titles())
        assertEquals(View.GONE, home.page.findViewById<View>(R.id.empty_view).visibility)

        // Replacing menu_1.json and coming back to tab 0 shows Fresh alone, so the list is read
        // again on show with the slider entry dropped.
        data("menu_1.json", """{"list": {"lists": [{"title": "S", "appstyle": "home_slider"}, {"title": "Fresh"}]}}""")
        home.tab(0)
        assertEquals(listOf("Fresh"), home.titles())

        home.tab(4)
        // Tab four's list is empty, so the empty view shows.
        assertEquals(View.VISIBLE, home.page.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun slideCardsAreScreenWide16By9WithTheAccountRowOnlyForARealAccountAndOpenTheirItem() {
        val home = startHome()
        val list = ((home.page as LinearLayout).getChildAt(0) as HomeSlideView).getChildAt(0) as RecyclerView
        val width = home.resources.displayMetrics.widthPixels
        // Binding by hand reaches positions a screen-wide card layout never lays out.
        val cards = (0 until 3).map { position ->
            val holder = list.adapter!!.createViewHolder(list, 0) as HomeSlideViewHolder
            list.adapter!!.bindViewHolder(holder, position)
            holder
        }
        assertEquals(width, cards[0].image.layoutParams.width)
        // Height is width × 9 / 16, truncated; a 1233 px width gives 693.
        assertEquals(width * 9 / 16, cards[0].image.layoutParams.height)
        assertEquals(FontUtils.getTypeface(home), cards[0].title.typeface)
        assertEquals("City opens its new river park", cards[0].title.text.toString())
        // Only the first card's item has an account, so its row alone is visible.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), cards.map { it.accountLayout.visibility })
        assertEquals("City Daily", cards[0].accountName.text.toString())

        val shown = list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.five_slide_image)
        // Waits, sleeping real time as well, until the shown card's image has become a bitmap.
        repeat(50) { if (shown.drawable !is BitmapDrawable) { Thread.sleep(20); idle(20) } }
        assertTrue(shown.drawable is BitmapDrawable)

        list.getChildAt(0).performClick()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, page.component!!.className)
        val link = Robolectric.buildActivity(LinkActivity::class.java, page).setup().get()
        val web = (link.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as LinearLayout
        // In LinkActivity the WebView is the second child of the content's LinearLayout, and it
        // loads the tapped item's URL.
        assertEquals("https://example.com/news/101", shadowOf(web.getChildAt(1) as WebView).lastLoadedUrl)
    }
}
