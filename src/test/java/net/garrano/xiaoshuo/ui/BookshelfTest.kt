/*
 * Tests the bookshelf DAO and the home screen's shelf grid; the companion's helpers are also used
 * by BookDetailTest. DAO tests check how id and sourceType form a book's identity and how each
 * source filter selects rows. Home tests long-press the title to cycle the source choice. They
 * also tap grid entries to open tab2 or the dialog for a book.
 */
package net.garrano.xiaoshuo.ui

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.TestSupport
import net.garrano.xiaoshuo.adapter.LocalAdapter
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.model.XiaoshuoRecordBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookshelfTest {
    companion object {
        val app get() = XiaoshuoApp.instance
        val dao get() = app.xiaoshuoDB.getDao()
        /**
         * The title is "t" plus the id, with an empty cover URL.
         */
        fun book(id: String, type: Int) = XiaoshuoModel(id).apply { sourceType = type; title = "t$id"; coverUrl = "" }
        /**
         * Idles after setup so the shelf data posted to the main thread reaches the grid.
         */
        fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { TestSupport.idle() }
        fun grid(a: HomeActivity) = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        fun ids(a: HomeActivity) = (grid(a).adapter as LocalAdapter).data.map { it.id }
        fun tap(a: HomeActivity, pos: Int) {
            // A view holder must already be bound at pos, or !! throws.
            grid(a).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            TestSupport.idle()
        }
    }

    @Test
    fun daoFiltersByLineAndKeepsOneRecordPerBook() {
        // Identity is id plus sourceType: the same pair is refused, while another sourceType for
        // id "1" is accepted.
        assertTrue(dao.insertBook(book("1", 0)))
        assertFalse(dao.insertBook(book("1", 0)))
        assertTrue(dao.insertBook(book("1", 1)))
        dao.insertBook(book("2", 1))
        // Rows are ("1",0), ("1",1) and ("2",1). ONLY_ONE returns sourceType 0 rows and ONLY_TWO
        // returns sourceType 1 rows.
        assertEquals(listOf("1"), dao.bookshelfONLY_ONE().map { it.id })
        assertEquals(listOf("1", "2"), dao.bookshelfONLY_TWO().map { it.id })
        // Removes only the row with sourceType 1, leaving ("1",0).
        dao.delBook(book("1", 1))
        assertEquals(listOf("1" to 0, "2" to 1), dao.bookshelf().map { it.id to it.sourceType })
        dao.insertBookRecordBean(XiaoshuoRecordBean("1", 3, 2))
        // The second record replaces the first, so a book keeps one record, not the highest.
        dao.insertBookRecordBean(XiaoshuoRecordBean("1", 5, 0))
        assertEquals(5 to 0, dao.getBookRecord("1").let { it.chapterPos to it.pagePos })
        assertNull(dao.getBookRecord("2"))
    }

    @Test
    fun longPressCyclesTheLineAndTheShelfFollows() {
        dao.insertBook(book("101", 0))
        dao.insertBook(book("q201", 1))
        var a = home()
        // The default choice lists both books and then the trailing null entry.
        assertEquals(listOf("101", "q201", null), ids(a))
        // Each long press moves the choice one step, ALL to ONLY_ONE to ONLY_TWO and back to ALL.
        // It finishes home, and the test rebuilds home from the intent that was started.
        for ((line, shown) in listOf(SourceType.ONLY_ONE to listOf("101"), SourceType.ONLY_TWO to listOf("q201"),
                SourceType.ALL to listOf("101", "q201"))) {
            a.findViewById<View>(R.id.tvTitle).performLongClick()
            assertEquals(line, app.sourceType)
            assertTrue(a.isFinishing)
            a = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
            TestSupport.idle()
            assertEquals(shown + null, ids(a))
        }
    }

    @Test
    fun addTileOpensTab2() {
        // The server is needed because tab2 loads its lists from it.
        TestSupport.startServer()
        val a = home()
        // On an empty shelf, position 0 is the null-id entry.
        tap(a, 0)
        assertEquals(R.id.tab2, Navigation.findNavController(a, R.id.nav_host_fragment_activity_main).currentDestination!!.id)
    }

    @Test
    fun lookDialogClosesDeletesAndOpensDetail() {
        dao.insertBook(book("101", 0))
        dao.insertBook(book("q201", 1))
        val a = home()
        // Position 1 is q201; tapping a book opens a dialog.
        tap(a, 1)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.closeIv).performClick()
        assertFalse(d.isShowing)
        tap(a, 1)
        // Deleting removes q201 both from the database and from the open grid.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delTv).performClick()
        TestSupport.idle()
        assertEquals(listOf("101"), dao.bookshelf().map { it.id })
        assertEquals(listOf("101", null), ids(a))
        tap(a, 0)
        // The dialog's detail button opens XiaoshuoActivity with the book's id.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lookDetailTv).performClick()
        val i = shadowOf(a).nextStartedActivity
        assertEquals(XiaoshuoActivity::class.java.name, i.component!!.className)
        assertEquals("101", i.getStringExtra("id"))
    }
}
