/*
 * Tests the home search header's colours and icons under the header templates. Each test starts a
 * fresh home and reads the search box background, hint colour and scan icon resource. It draws the
 * icons to check their tint. It also checks where a box tap goes and what the compact style
 * changes.
 */
package com.drabetro.cloud

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.jz.R
import com.drabetro.cloud.activities.FiveSearchNewsActivity
import com.drabetro.cloud.cjy.home.views.CJyHomeSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchHeaderTest : AppTest() {
    /**
     * Starts a new home on each call, so each template set earlier in a test applies here.
     */
    private fun header() = startHome().findViewById<CJyHomeSearchView>(R.id.hometab_header)

    private val CJyHomeSearchView.box get() = findViewById<View>(R.id.searchContainer)
    private val CJyHomeSearchView.scan get() = findViewById<View>(R.id.scanIcon).background
    private val CJyHomeSearchView.hintColour get() = findViewById<TextView>(R.id.search_hint).currentTextColor

    /** The colour that [drawable] paints near its top edge, inside its shape and clear of its word. */
    private fun topColour(drawable: Drawable): Int {
        // Draws into a 96 px square and samples column 48, row 4: the middle near the top edge.
        val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 96, 96)
        drawable.draw(Canvas(bitmap))
        return bitmap.getPixel(48, 4)
    }

    @Test
    fun colouredHeaderFillsTheBoxWhiteAndTintsTheScanIconWhite() {
        val header = header()
        assertEquals(Color.WHITE, (header.box.background as ColorDrawable).color)
        assertEquals(Color.WHITE, header.hintColour)
        assertEquals(R.drawable.scan_icon, shadowOf(header.scan).createdFromResId)
        // The scan icon is drawn white on the coloured header.
        assertEquals(Color.WHITE, topColour(header.scan))
    }

    @Test
    fun whiteHeaderKeepsTheGreyBoxAndDarkensTheIconsAndTheMealCardFoldsTheScan() {
        // White header with the meal card: grey box and hint, dark icons, and the fold icon in
        // place of the scan.
        template("header_bg_white", "meal_card_open")
        val header = header()
        val grey = header.context.getColor(R.color.color_a0a0a0)
        val dark = header.context.getColor(R.color.color_333333)
        assertEquals(grey, (header.box.background as ColorDrawable).color)
        assertEquals(grey, header.hintColour)
        assertEquals(dark, topColour(header.findViewById<ImageView>(R.id.iv_search_gongyi).drawable))
        assertEquals(R.drawable.header_fold_icon, shadowOf(header.scan).createdFromResId)
        assertEquals(dark, topColour(header.scan))
    }

    @Test
    fun redThemeUsesItsOwnScanIcon() {
        template("red_theme")
        assertEquals(R.drawable.redtheme_scan, shadowOf(header().scan).createdFromResId)
    }

    @Test
    fun boxTapOpensTheSearchScreenUntilAListenerIsGivenAndCompactStyleHidesTheScanIcon() {
        val header = header()
        header.box.performClick()
        val started = shadowOf(header.context as android.app.Activity).nextStartedActivity
        // With no listener set, a box tap starts the search screen.
        assertEquals(FiveSearchNewsActivity::class.java.name, started.component!!.className)

        var tapped: View? = null
        header.setOnClickListener { tapped = it }
        header.box.performClick()
        // Once a listener is set, it receives the box itself as the clicked view.
        assertSame(header.box, tapped)

        header.applyCompactStyle()
        assertEquals(View.GONE, header.findViewById<View>(R.id.scanIcon).visibility)
        // The compact style hides the scan icon and fills the box with the f7f7f7 colour.
        assertEquals(header.context.getColor(R.color.color_f7f7f7), (header.box.background as ColorDrawable).color)
    }
}
