/*
 * Tests the book detail screen against the local server for both sources, and the screens it
 * opens. A plain host Activity calls createIntent, and the intent it started is used to build
 * XiaoshuoActivity. The tests borrow dao, home and ids from BookshelfTest to check what adding to
 * the shelf leaves in the database and on the home grid.
 */
package net.garrano.xiaoshuo.ui

import android.app.Activity
import net.garrano.xiaoshuo.TestSupport
import net.garrano.xiaoshuo.adapter.CtAdapter
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.ui.BookshelfTest.Companion.dao
import net.garrano.xiaoshuo.ui.BookshelfTest.Companion.home
import net.garrano.xiaoshuo.ui.BookshelfTest.Companion.ids
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookDetailTest {
    /**
     * One host per test instance, created on first use.
     */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun detail(id: String, type: Int): XiaoshuoActivity {
        TestSupport.startServer()
        XiaoshuoActivity.createIntent(host, id, type)
        // createIntent starts the screen from the host, so the started intent is taken back from
        // the host's shadow.
        return Robolectric.buildActivity(XiaoshuoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Pops the next started intent, so each call checks a new start; a null intent throws.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity.component!!.className

    @Test
    fun detailShowsBookOfEitherSourceAndOpensChaptersAndReader() {
        // Each row holds id, sourceType as text, title, author, status and a date expected inside
        // the update line.
        for (b in listOf(listOf("101", "0", "青云剑录", "林书白", "玄幻 · 连载", "2024-03-02"),
                listOf("q201", "1", "长安月下", "苏晚晴", "古言 · 连载", "2024-03-01"))) {
            val a = detail(b[0], b[1].toInt())
            TestSupport.waitFor { a.binding.titleTv.text == b[2] }
            assertEquals(b[3], a.binding.authorTv.text)
            assertEquals(b[4], a.binding.statusTv.text)
            assertTrue(a.binding.introTv.text.isNotEmpty())
            // contains, because allconutTv may join a description and a time.
            assertTrue(a.binding.allconutTv.text.contains(b[5]))
            a.binding.chapterLL.performClick()
            assertEquals(XiaoshuoMuluActivity::class.java.name, started(a))
            a.binding.readTv.performClick()
            assertEquals(XiaoshuoYueduActivity::class.java.name, started(a))
        }
    }

    @Test
    fun addToShelfOnceThenTheShelfShowsIt() {
        val a = detail("q201", 1)
        // Waits for the book, since the add button does nothing before it loads.
        TestSupport.waitFor { a.book != null }
        a.binding.addShujiaTv.performClick()
        a.binding.addShujiaTv.performClick()
        // The second click finds the id and sourceType pair already there, so only one row
        // remains.
        assertEquals(listOf("q201" to 1), dao.bookshelf().map { it.id to it.sourceType })
        // The home grid lists the shelved books followed by one entry whose id is null.
        assertEquals(listOf("q201", null), ids(home()))
    }

    @Test
    fun unknownBookShowsTheError() {
        val a = detail("999", 0)
        TestSupport.waitFor { a.binding.titleTv.text == "没有找到这本书" }
    }

    @Test
    fun chapterTapSavesTheRecordTheReaderOpensAt() {
        TestSupport.startServer()
        XiaoshuoMuluActivity.createIntent(host, XiaoshuoModel("101").apply { title = "青云剑录" })
        val m = Robolectric.buildActivity(XiaoshuoMuluActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rv = m.findViewById<androidx.recyclerview.widget.RecyclerView>(net.garrano.xiaoshuo.R.id.mRecyclerView)
        // Waits until the list has data and has bound a view holder at position 2.
        TestSupport.waitFor { rv.findViewHolderForAdapterPosition(2) != null }
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The record stores the item's own position field, which need not equal its adapter index
        // 2.
        val pos = (rv.adapter as CtAdapter).getItem(2)!!.position
        assertEquals(pos, dao.getBookRecord("101").chapterPos)
        val r = Robolectric.buildActivity(XiaoshuoYueduActivity::class.java, shadowOf(m).nextStartedActivity).setup().get()
        // chapterPos changes only when chapter text arrives, so this waits for the reader to open
        // the recorded chapter.
        TestSupport.waitFor { r.chapterPos == pos }
    }
}
