/*
 * Tests the reader's settings dialog by clicking its controls and checking the open page view, the
 * window brightness and the dialog's own labels. dialog() opens book 101 at chapter 0, page 0
 * through ReaderTest.open, stores that reader in a, clicks the settings button and returns the
 * dialog Robolectric showed last. Text sizes are compared in pixels, because the page view holds
 * its size converted from sp.
 */
package net.garrano.xiaoshuo.ui

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import net.garrano.xiaoshuo.tools.ReadPageView
import net.garrano.xiaoshuo.tools.XsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReadSettingTest {
    /**
     * Set only by dialog(), so every test calls dialog() before brightness or any other use of a.
     */
    private lateinit var a: XiaoshuoYueduActivity

    private fun dialog(): ReadSettingDialog {
        a = ReaderTest.open("101", 0, 0, 0)
        a.binding.readTvSetting.performClick()
        return ShadowDialog.getLatestDialog() as ReadSettingDialog
    }

    /**
     * A 0..1 fraction of full brightness, or BRIGHTNESS_OVERRIDE_NONE (-1) while the system
     * controls brightness.
     */
    private val brightness get() = a.window.attributes.screenBrightness

    private fun font(size: Int) = XsUtil.spToPx(size).toFloat()

    @Test
    fun eachControlActsOnTheOpenReader() {
        val b = dialog().binding
        val pv = a.binding.readPvPage
        assertEquals(View.GONE, b.readSettingTvMore.visibility)
        b.readSettingTvFontPlus.performClick()
        assertEquals(font(19), pv.textSize)
        assertEquals("19", b.readSettingTvFont.text.toString())
        b.readerIconLineSpacingBig.performClick()
        assertEquals(1f, pv.lineSpacing)
        b.readSettingRbSlide.performClick()
        assertEquals(ReadPageView.MODE_SLIDE, pv.pageMode)
        // A text size of 40 spreads the chapter over several pages, so a tap at 90% of the width
        // has a next page to slide to and starts a turn.
        pv.textSize = 40f
        ReaderTest.tap(pv, 0.9f)
        assertTrue(pv.isTurning)
        val rv = b.readSettingRvBg
        // The background picker only creates its rows after a measure and layout pass, and 600 by
        // 100 gives room for all five swatches.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 600, 100)
        rv.getChildAt(2).performClick()
        // A second pass rebinds the rows, so the check mark moves to the chosen swatch before the
        // labels are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 600, 100)
        assertEquals(ReadSettingDialog.colors(a)[2], pv.bgColor)
        assertEquals(listOf("", "", "✓", "", ""), (0 until 5).map { (rv.getChildAt(it) as TextView).text.toString() })
        // Auto brightness starts checked, so this click turns it off and the seek bar at 127 takes
        // over. Each arrow moves the bar by 25, giving 152/255 and then 127/255 again.
        b.readSettingCbBrightnessAuto.performClick()
        b.readSettingIvBrightnessPlus.performClick()
        assertEquals((127 + 25) / 255f, brightness)
        b.readSettingIvBrightnessMinus.performClick()
        assertEquals(127 / 255f, brightness)
    }

    @Test
    fun fontSizeStaysWithinLimits() {
        val b = dialog().binding
        // Clicks past either end leave the size pinned at FONT_MIN or FONT_MAX, and the label
        // shows the maximum as 40.
        repeat(30) { b.readSettingTvFontMinus.performClick() }
        assertEquals(font(ReadSettingDialog.FONT_MIN), a.binding.readPvPage.textSize)
        repeat(40) { b.readSettingTvFontPlus.performClick() }
        assertEquals(font(ReadSettingDialog.FONT_MAX), a.binding.readPvPage.textSize)
        assertEquals("40", b.readSettingTvFont.text.toString())
    }

    @Test
    fun autoBrightnessHandsBackToTheSystem() {
        val b = dialog().binding
        // While auto is on, the window holds no override and the arrow leaves the disabled bar at
        // 127. Turning auto off applies that 127 as 127/255.
        assertTrue(b.readSettingCbBrightnessAuto.isChecked)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness)
        assertFalse(b.readSettingSbBrightness.isEnabled)
        b.readSettingIvBrightnessPlus.performClick()
        assertEquals(127, b.readSettingSbBrightness.progress)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness)
        b.readSettingCbBrightnessAuto.performClick()
        assertTrue(b.readSettingSbBrightness.isEnabled)
        assertEquals(127 / 255f, brightness)
    }

    @Test
    fun defaultFontBox() {
        val b = dialog().binding
        // The default box starts checked at 18. Any size change clears it, and checking it again
        // resets the size to FONT_DEFAULT.
        assertTrue(b.readSettingCbFontDefault.isChecked)
        b.readSettingTvFontPlus.performClick()
        b.readSettingTvFontPlus.performClick()
        assertFalse(b.readSettingCbFontDefault.isChecked)
        b.readSettingCbFontDefault.performClick()
        assertEquals(font(ReadSettingDialog.FONT_DEFAULT), a.binding.readPvPage.textSize)
        assertEquals("18", b.readSettingTvFont.text.toString())
    }

    @Test
    fun settingsKeptForTheNextOpening() {
        val b = dialog().binding
        b.readSettingTvFontMinus.performClick()
        b.readerIconLineSpacingSmall.performClick()
        b.readSettingRbNone.performClick()
        b.readSettingCbBrightnessAuto.performClick()
        b.readSettingIvBrightnessMinus.performClick()
        // A new reader for the same book gets back every choice made here: 18 - 1 = 17, small
        // spacing 0.3, no page animation and brightness (127 - 25)/255. The dialog shows the same
        // state.
        a.finish()
        val next = ReaderTest.open("101", 0, 0, 0)
        val pv = next.binding.readPvPage
        assertEquals(font(17), pv.textSize)
        assertEquals(0.3f, pv.lineSpacing)
        assertEquals(ReadPageView.MODE_NONE, pv.pageMode)
        assertEquals((127 - 25) / 255f, next.window.attributes.screenBrightness)
        next.binding.readTvSetting.performClick()
        val d = (ShadowDialog.getLatestDialog() as ReadSettingDialog).binding
        assertTrue(d.readSettingRbNone.isChecked)
        assertFalse(d.readSettingCbBrightnessAuto.isChecked)
        assertEquals("17", d.readSettingTvFont.text.toString())
    }
}
