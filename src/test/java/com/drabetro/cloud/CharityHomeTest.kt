/*
 * Tests the charity home's sticky first floor: its members line, sign-up rows, stars, intro dip,
 * and fold and unfold by drag or call. Frames are paused, so every movement waits on frames(),
 * which steps the main looper and drives computeScroll. Drags are built from MotionEvents sized
 * against the sticky view's height, offset and reach. Results are read from the basement's top
 * margin, isAtTop and alpha. Taps that start LinkActivity are checked through the Intent's NewItem
 * extra.
 */
package com.drabetro.cloud

import android.app.Activity
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cj.yun.jz.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.gongyi.activity.CjyGongYiHomeActivity
import com.drabetro.cloud.gongyi.views.GYHomeStickyView
import com.drabetro.cloud.gongyi.views.StarGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

class CharityHomeTest : AppTest() {
    @Before
    fun pauseFrames() {
        // Frames then come only as the clock moves on, as on a device, not all at once.
        ShadowChoreographer.setPaused(true)
    }

    private fun start(): Activity = Robolectric.buildActivity(CjyGongYiHomeActivity::class.java).setup().get()

    private val Activity.sticky get() = findViewById<GYHomeStickyView>(R.id.gy_sticky)
    private val Activity.stars get() = findViewById<StarGroupView>(R.id.starGroup)
    private val GYHomeStickyView.margin get() = (basementLayout.layoutParams as LinearLayout.LayoutParams).topMargin

    /** Runs [ms] of frames: Robolectric draws none, so each runs the sticky view's computeScroll as drawing would. */
    private fun Activity.frames(ms: Int) = repeat(ms / 16) {
        // Each step moves the clock 16 ms, so frames(2500) runs 156 steps and any remainder below
        // 16 ms is dropped.
        idle(16)
        sticky.computeScroll()
    }

    /**
     * The 2500 ms cover the intro dip and its return, so tests start with the first floor at rest
     * at the top.
     */
    private fun started(): Activity = start().also { it.frames(2500) }

    private val Activity.height get() = sticky.height
    /**
     * Basement margin offset: the 151dp dimension less the system status bar height, both in
     * pixels.
     */
    private val Activity.offset get() = resources.getDimensionPixelSize(R.dimen.DIMEN_151DP) - systemDimension("status_bar_height")
    /**
     * The full open travel the expected margins are measured in: offset plus the navigation bar
     * height.
     */
    private val Activity.reach get() = offset + systemDimension("navigation_bar_height")
    private fun Activity.systemDimension(name: String) =
        resources.getDimensionPixelSize(resources.getIdentifier(name, "dimen", "android"))

    /** A finger moved by [dy] from [y] (clear of the first floor's controls), then the frames after it. */
    private fun Activity.drag(dy: Float, y: Float = 1300f) {
        // All four events share one timestamp: a down, a move halfway, a move the full dy and an
        // up, all at x 200.
        val time = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y + dy / 2, MotionEvent.ACTION_MOVE to y + dy, MotionEvent.ACTION_UP to y + dy)) {
            sticky.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 200f, at, 0))
        }
        // One second of frames lets any snap animation after the release finish before the margin
        // is read.
        frames(1000)
    }

    /** A downward drag from the folded list that reaches [progress] of the way open. */
    private fun Activity.dragDown(progress: Float) = drag(progress * reach / 0.4f, 300f)

    /**
     * An upward drag of 60% of the height folds. The test below shows that 10% snaps back to a
     * margin of 0.
     */
    private fun Activity.fold() = drag(-height * 0.6f)

    /**
     * Top margin of the basement when fully folded, for example -2000 - 300 = -2300 for a 2000 px
     * view and a 300 px offset.
     */
    private val Activity.folded get() = -height - offset

    private fun Activity.openedItem(view: View): NewItem {
        view.performClick()
        // nextStartedActivity hands back and removes the oldest recorded start, so each call sees
        // the intent from its own click.
        val page = shadowOf(this).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, page.component!!.className)
        return page.getSerializableExtra("newItem") as NewItem
    }

    @Test
    fun firstFloorShowsMembersScrollingSignUpsInThreeRowsAndStarsRoundTheCentreItem() {
        val home = started()
        val members = home.findViewById<TextView>(R.id.tv_members).text as Spanned
        assertEquals("Now 1234 members", members.toString())
        val span = members.getSpans(0, members.length, ForegroundColorSpan::class.java).single()
        // In "Now 1234 members" the number runs from index 4 up to, but not including, 8, and it
        // alone is coloured.
        assertEquals(4 to 8, members.getSpanStart(span) to members.getSpanEnd(span))
        assertEquals(home.getColor(R.color.color_b4feff), span.foregroundColor)

        val signUps = home.findViewById<RecyclerView>(R.id.recycle_msg)
        // Three rows on this tall screen; the 360x640 test below shows a 16:9 screen gets two.
        assertEquals(3, (signUps.layoutManager as StaggeredGridLayoutManager).spanCount)
        val scrolled = signUps.computeHorizontalScrollOffset()
        home.frames(500)
        // The sign-up list moves on its own within 500 ms of frames.
        assertTrue(signUps.computeHorizontalScrollOffset() > scrolled)

        val stars = home.stars
        val names = (0 until stars.childCount).map { stars.getChildAt(it).findViewById<TextView>(R.id.tv_star_name) }
        // The third star's name is hidden, so it maps to null.
        assertEquals(listOf("Volunteer", "Donate", null), names.map { if (it.visibility == View.VISIBLE) it.text.toString() else null })
        val left = stars.getChildAt(0).left
        home.frames(2000)
        // Two seconds later the first star has moved, so the group is animating.
        assertNotEquals(left, stars.getChildAt(0).left)

        val centre = home.findViewById<ImageView>(R.id.iv_center)
        // Sleeps real time as well as idling the looper, so work finishing off the main thread can
        // post back. It stops early once a drawable is set, giving up after 50 rounds.
        repeat(50) { if (centre.drawable == null) { Thread.sleep(20); idle(20) } }
        assertNotNull(centre.drawable)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aSixteenByNineScreenShowsTwoRows() {
        val signUps = started().findViewById<RecyclerView>(R.id.recycle_msg)
        assertEquals(2, (signUps.layoutManager as StaggeredGridLayoutManager).spanCount)
    }

    @Test
    fun starsOpenTheirItemAndOneWithoutTypeCallsTheMoreListener() {
        val home = started()
        val volunteer = home.openedItem(home.stars.getChildAt(0))
        assertEquals("https://example.com/gongyi/volunteer" to "link", volunteer.url to volunteer.direct_style)
        val donate = home.openedItem(home.stars.getChildAt(1))
        // The second star opens a mini-program item: direct_style mp, with its appid and appkey.
        assertEquals(listOf("mp", "wx01", "donate"), listOf(donate.direct_style, donate.mp!!.appid, donate.mp!!.appkey))
        assertEquals("https://example.com/gongyi/centre", home.openedItem(home.findViewById(R.id.iv_center)).url)

        // The third star carries no item. Its tap folds the first floor instead of starting a
        // page.
        home.stars.getChildAt(2).performClick()
        home.frames(1000)
        assertEquals(home.folded, home.sticky.margin)
    }

    @Test
    fun introDipsTheFirstFloorAndBringsItBack() {
        // Uses start, not started, so the intro is seen part way: 1000 ms in, the floor has dipped
        // more than 15% of the height.
        val home = start()
        home.frames(1000)
        assertTrue(home.sticky.margin < -home.height * 0.15)
        home.frames(1500)
        assertTrue(home.sticky.isAtTop)
        assertEquals(1f, home.sticky.basementLayout.alpha)
    }

    @Test
    fun draggingUpFarFoldsTheFirstFloorAndDraggingDownFromTheListTopUnfoldsIt() {
        val home = started()
        home.drag(-home.height * 0.1f)
        // A short upward drag of 10% springs back fully open.
        assertEquals(0, home.sticky.margin)

        home.fold()
        assertEquals(home.folded, home.sticky.margin)
        assertFalse(home.sticky.isAtTop)
        // Folded means margin at folded, not at top and the basement fully transparent.
        assertEquals(0f, home.sticky.basementLayout.alpha)

        home.dragDown(0.3f)
        assertEquals(home.folded, home.sticky.margin)
        home.dragDown(0.65f)
        // A 0.65 drag stops halfway: margin folded + reach / 2, truncated, with alpha 0.5.
        assertEquals((home.folded + home.reach * 0.5).toInt(), home.sticky.margin)
        assertEquals(0.5f, home.sticky.basementLayout.alpha)

        home.fold()
        home.dragDown(0.9f)
        assertEquals(0, home.sticky.margin)
        assertTrue(home.sticky.isAtTop)
        assertEquals(1f, home.sticky.basementLayout.alpha)
    }

    @Test
    fun aHalfwaySnapReportsOnlyOnHalfway() {
        val home = started()
        home.fold()
        val calls = mutableListOf<String>()
        home.sticky.setOnInertScrollListener(object : GYHomeStickyView.InertScrollListener {
            // onSlide is recorded too, so the single "halfway" proves no slide fires on a halfway
            // snap.
            override fun onSlide(up: Boolean, duration: Int) { calls += "slide" }
            override fun onProgress(progress: Float) {}
            override fun onHalfway() { calls += "halfway" }
        })
        home.dragDown(0.65f)
        assertEquals(listOf("halfway"), calls)
    }

    @Test
    fun theListKeepsADownwardDragWhileItIsNotAtItsTop() {
        // Forty titled entries make the news list long enough to scroll away from its top.
        data("menu_900.json", (1..40).joinToString(",", """{"list": {"lists": [""", "]}}") { """{"title": "News $it"}""" })
        val home = started()
        home.fold()
        // With the list scrolled 300 px down, the downward drag scrolls the list back instead of
        // moving the floor.
        home.findViewById<RecyclerView>(R.id.news_list).scrollBy(0, 300)
        home.dragDown(0.9f)
        assertEquals(home.folded, home.sticky.margin)
    }

    @Test
    fun expandFoldsAndCollapseUnfolds() {
        val home = started()
        // The more button folds the floor and collapse unfolds it, opposite to what the test
        // name's words suggest.
        home.findViewById<View>(R.id.iv_more).performClick()
        home.frames(1000)
        assertEquals(home.folded, home.sticky.margin)
        home.sticky.collapse()
        home.frames(1000)
        assertEquals(0, home.sticky.margin)
    }
}
