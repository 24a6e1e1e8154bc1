/*
 * Runs the reader screen against the test server: paging inside a chapter, crossing chapters, the
 * chapter drawer, the progress bar, night mode and the saved reading place. ReadSettingTest uses
 * the companion helpers too. open seeds a reading record, starts the reader the way the app does,
 * and waits until the reader sits on the recorded chapter with its pages laid out. all joins the
 * text of every page, so matching it to a chapter's text shows that paging dropped nothing and
 * repeated nothing.
 */
package net.garrano.xiaoshuo.ui

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.TestSupport
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.model.XiaoshuoRecordBean
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.ReadPageView
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    companion object {
        /**
         * Read from the app's database on each access, so it sees whatever the reader has saved.
         */
        val dao get() = XiaoshuoApp.instance.xiaoshuoDB.getDao()

        fun open(id: String, type: Int, chapter: Int, page: Int): XiaoshuoYueduActivity {
            TestSupport.startServer()
            dao.insertBookRecordBean(XiaoshuoRecordBean(id, chapter, page))
            // launch needs an activity to start from. The reader is then built from the intent
            // that this host recorded, so it receives exactly the extras launch added.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            XiaoshuoYueduActivity.launch(XiaoshuoModel(id).apply { title = "青云剑录"; sourceType = type }, host)
            val a = Robolectric.buildActivity(XiaoshuoYueduActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // Chapter loading finishes later, so the helper waits for both the recorded chapter
            // and a nonzero page count.
            TestSupport.waitFor { a.chapterPos == chapter && a.binding.readPvPage.pageCount > 0 }
            return a
        }

        fun tap(v: View, at: Float) {
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Down and up share one timestamp and one point at half height. The tests tap at
                // 0.9 of the width to go forward, at 0.1 to go back and at 0.5 to show the menus.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.width * at, v.height / 2f, 0))
            }
        }

        fun all(pv: ReadPageView) = (0 until pv.pageCount).joinToString("") { pv.getPageText(it) }
    }

    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Expected page text: the chapter trimmed, ending in a single newline.
     */
    private fun text(id: String, chapter: String) = XiaoshuoAnalysis().chapterText(id, chapter).trim() + "\n"

    @Test
    fun readsFromRecordThroughPagesChaptersAndDrawer() {
        val a = open("101", 0, 1, 0)
        val pv = a.binding.readPvPage
        pv.textSize = 40f
        assertEquals(text("101", "101_2"), all(pv))
        val n = pv.pageCount
        assertTrue(n > 1)
        for (i in 1 until n) {
            tap(pv, 0.9f)
            assertEquals(i, pv.page)
        }
        // A forward tap on the last page opens the next chapter at page 0. A back tap there
        // returns to the previous chapter at its last page, n - 1, and the record stores that
        // page.
        tap(pv, 0.9f)
        TestSupport.waitFor { a.chapterPos == 2 }
        assertEquals(0, pv.page)
        tap(pv, 0.1f)
        TestSupport.waitFor { a.chapterPos == 1 }
        assertEquals(n - 1, pv.page)
        assertEquals(n - 1, dao.getBookRecord("101").pagePos)
        tap(pv, 0.5f)
        assertEquals(View.VISIBLE, a.binding.readAblTopMenu.visibility)
        assertEquals(View.VISIBLE, a.binding.readLlBottomMenu.visibility)
        a.binding.readTvNextChapter.performClick()
        TestSupport.waitFor { a.chapterPos == 2 }
        a.binding.readTvCategory.performClick()
        val lv = a.binding.readIvCategory
        // Drawer row 0 is the first chapter. Once it is the current chapter, its row is drawn in
        // the selected colour.
        lv.performItemClick(null, 0, 0)
        TestSupport.waitFor { a.chapterPos == 0 }
        assertEquals(text("101", "101_1"), all(pv))
        val row = lv.adapter.getView(0, null, lv) as TextView
        assertEquals("第1章 山门初见", row.text.toString())
        assertEquals(ContextCompat.getColor(a, R.color.read_chapter_selected), row.currentTextColor)
        assertEquals(0, dao.getBookRecord("101").chapterPos)
        a.binding.ivBack.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun sourceTwoLoadsThePagesItNeeds() {
        val a = open("q101", 1, 3, 0)
        assertEquals(4, a.chapters.size)
        assertEquals(OneQINovel().chapterText("q101", "q101_4").trim() + "\n", all(a.binding.readPvPage))
    }

    @Test
    fun paginationKeepsAllTextAndThePlaceRead() {
        val pv = ReadPageView(RuntimeEnvironment.getApplication(), null)
        pv.layout(0, 0, 200, 400)
        val t = text("102", "102_1") + text("102", "102_2")
        pv.setChapter("t", t, 0)
        val n = pv.pageCount
        assertTrue(n > 1)
        assertEquals(t, all(pv))
        assertTrue((0 until n).none { pv.getPageText(it).isEmpty() })
        // Asking for page 99 lands on the last page.
        pv.setChapter("t", t, 99)
        assertEquals(n - 1, pv.page)
        pv.page = 1
        // at is where page 1 starts in the joined text. Doubling the size adds pages, and the page
        // shown afterwards must still contain that offset.
        val at = all(pv).indexOf(pv.getPageText(1))
        pv.textSize = pv.textSize * 2
        assertTrue(pv.pageCount > n)
        assertEquals(t, all(pv))
        val start = all(pv).indexOf(pv.getPageText(pv.page))
        assertTrue(start <= at && at < start + pv.getPageText(pv.page).length)
        pv.lineSpacing = 2f
        assertEquals(t, all(pv))
    }

    @Test
    fun bookEndsStopThere() {
        val a = open("101", 0, 0, 0)
        tap(a.binding.readPvPage, 0.1f)
        TestSupport.idle()
        assertEquals(0, a.chapterPos)
        assertEquals("已经是第一章了", toast())
        a.binding.readTvPreChapter.performClick()
        assertEquals(0, a.chapterPos)
        // Chapter 3 at page 99 is the last page of the last chapter. Neither a forward tap nor the
        // next button moves the reader from there, and a toast says so.
        val last = open("101", 0, 3, 99)
        tap(last.binding.readPvPage, 0.9f)
        last.binding.readTvNextChapter.performClick()
        TestSupport.idle()
        assertEquals(3, last.chapterPos)
        assertEquals("已经是最后一章了", toast())
        assertEquals(last.binding.readPvPage.pageCount - 1, last.binding.readPvPage.page)
    }

    @Test
    fun seekBarOpensTheChosenPage() {
        val a = open("101", 0, 0, 0)
        val pv = a.binding.readPvPage
        pv.textSize = 40f
        val sb = a.binding.readSbChapterProgress
        assertEquals(pv.pageCount - 1, sb.max)
        val l = shadowOf(sb).onSeekBarChangeListener
        val p = pv.pageCount - 1
        sb.progress = p
        // Setting progress in code does not count as a user change, so the listener is called
        // directly with fromUser true. The tip reads p + 1 / p + 1 because p is the last page.
        l.onProgressChanged(sb, p, true)
        assertEquals(View.VISIBLE, a.binding.readTvPageTip.visibility)
        assertEquals("${p + 1} / ${p + 1}", a.binding.readTvPageTip.text.toString())
        l.onStopTrackingTouch(sb)
        assertEquals(p, pv.page)
        assertEquals(View.GONE, a.binding.readTvPageTip.visibility)
    }

    @Test
    fun nightModeSwitches() {
        val a = open("101", 0, 0, 0)
        a.binding.readTvNightMode.performClick()
        assertTrue(a.binding.readPvPage.isNight)
        // The button names the mode it would switch to, so it reads 日间 while night mode is on.
        assertEquals("日间", a.binding.readTvNightMode.text.toString())
        a.binding.readTvNightMode.performClick()
        assertFalse(a.binding.readPvPage.isNight)
        assertEquals("夜间", a.binding.readTvNightMode.text.toString())
    }
}
