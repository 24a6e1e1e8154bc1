/*
 * Checks the view models of each book source against the test server; only the last test uses a
 * screen. line sets the app's two source flags, which decide whether a view model asks source one,
 * source two or both. Results arrive later through LiveData, so each step waits for the value it
 * needs before asserting. loadingCache going false marks the end of a load.
 */
package net.garrano.xiaoshuo.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.TestSupport
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SourcesTest {
    @Before
    fun setUp() = TestSupport.startServer()

    private fun line(one: Boolean, two: Boolean) {
        XiaoshuoApp.instance.sourceOne = one
        XiaoshuoApp.instance.sourceTwo = two
    }

    @Test
    fun probesAndLines() {
        assertTrue(XiaoshuoAnalysis().test())
        assertTrue(OneQINovel().test())
        val url = AppConfig.sourceTwoUrl
        // The probe fails when source two points at a path the server does not answer. The finally
        // block restores the shared URL, so later tests use the real one.
        AppConfig.sourceTwoUrl = url.replace("/two", "/gone")
        try { assertFalse(OneQINovel().test()) } finally { AppConfig.sourceTwoUrl = url }
        val lines = listOf(true to false, false to true, true to true, false to false).map { line(it.first, it.second); XiaoshuoApp.instance.sourceType }
        // Either flag on by itself picks its source, and both flags on or both off give ALL.
        assertEquals(listOf(SourceType.ONLY_ONE, SourceType.ONLY_TWO, SourceType.ALL, SourceType.ALL), lines)
    }

    @Test
    fun featuredShelvesOfEachLine() {
        line(true, true)
        val m = JingxuanListModel()
        m.loadData(0)
        TestSupport.waitFor { m.list06.value != null }
        // boys' books, the two ranks joined, then the scored shelf
        assertEquals(6, m.list01.value!!.size)
        assertEquals(6, m.list02.value!!.size)
        assertEquals("9.1分", m.list03.value!![0].subTitle)
        assertEquals(listOf(3, 3, 6), listOf(m.list04, m.list05, m.list06).map { it.value!!.size })
        // With both lines on, page 0 still fills the first shelf only from source one: sourceType
        // 0 and no q prefix.
        assertTrue(m.list01.value!!.all { it.sourceType == 0 && !it.id.startsWith("q") })
        line(false, true)
        val two = JingxuanListModel()
        // Page 1 with only line two on gives five shelves of four source-two books. Every id
        // starts with q2, and each shelf starts with a different book.
        two.loadData(1)
        TestSupport.waitFor { two.list05.value != null }
        val shelves = listOf(two.list01, two.list02, two.list03, two.list04, two.list05).map { it.value!! }
        assertTrue(shelves.all { s -> s.size == 4 && s.all { it.sourceType == 1 && it.id.startsWith("q2") } })
        assertEquals(5, shelves.map { it[0].id }.toSet().size)
    }

    @Test
    fun categoriesOfEachLine() {
        line(true, false)
        val one = FenleiViewModel()
        one.loadData()
        TestSupport.waitFor { one.list.value != null }
        assertEquals(listOf("11", "12", "21", "22"), one.list.value!!.map { it.category_id })
        line(false, true)
        val two = FenleiViewModel()
        two.loadData()
        TestSupport.waitFor { two.list.value != null }
        // Source two identifies categories by path, such as /fl/11, and tags each one with
        // sourceType 1.
        assertEquals(listOf("/fl/11", "/fl/12", "/fl/21", "/fl/22"), two.list.value!!.map { it.category_id })
        assertTrue(two.list.value!!.all { it.sourceType == 1 })
    }

    @Test
    fun listPagesRefreshAndEnd() {
        val v = ListViewModel()
        // Page 1 of category 1 gives four books and page 2 adds two more, for six distinct ids.
        // Asking for page 1 again replaces the list with four.
        v.loadData("1", "2", 1, 0)
        TestSupport.waitFor { v.list.value?.size == 4 && v.loadingCache.value == false }
        v.loadData("1", "2", 2, 0)
        TestSupport.waitFor { v.list.value!!.size == 6 && v.loadingCache.value == false }
        assertEquals(setOf("101", "102", "103", "104", "105", "106"), v.list.value!!.map { it.id }.toSet())
        v.loadData("1", "2", 1, 0)
        TestSupport.waitFor { v.list.value!!.size == 4 }
        val w = ListViewModel()
        w.loadData("/fl/21", "2", 1, 1)
        // For source two, page 1 brings three books and sets hasMore to true. Page 2 sets hasMore
        // to false and leaves those three in order.
        TestSupport.waitFor { w.list.value?.size == 3 && w.hasMore.value == true && w.loadingCache.value == false }
        w.loadData("/fl/21", "2", 2, 1)
        TestSupport.waitFor { w.hasMore.value == false && w.loadingCache.value == false }
        assertEquals(listOf("q201", "q202", "q203"), w.list.value!!.map { it.id })
    }

    @Test
    fun searchInterleavesAndStartsAfresh() {
        line(true, true)
        val s = SousuoViewModel()
        s.search("剑")
        TestSupport.waitFor { s.resultList.value!!.size == 5 }
        // 剑出昆仑 has show_type 3, so source one leaves it out
        assertEquals(listOf("q101", "101", "q103", "203", "q203"), s.resultList.value!!.map { it.id })
        assertEquals(listOf(1, 0, 1, 0, 1), s.resultList.value!!.map { it.sourceType })
        line(true, false)
        // When the same view model searches again, it shows only the new results and none from the
        // earlier keyword.
        s.search("林书白")
        TestSupport.waitFor { s.resultList.value!!.isNotEmpty() }
        assertEquals(listOf("101"), s.resultList.value!!.map { it.id })
        s.search("月")
        TestSupport.waitFor { s.resultList.value!!.isNotEmpty() }
        assertEquals(listOf("105", "201", "205"), s.resultList.value!!.map { it.id })
    }

    @Test
    fun unknownBooksGiveTheErrorText() {
        val one = XiaoshuoViewModel()
        one.loadData("999", 0)
        val two = XiaoshuoViewModel()
        two.loadData("q999", 1)
        TestSupport.waitFor { one.errors.value != null && two.errors.value != null }
        // Each source reports a missing book with its own message.
        assertEquals("没有找到这本书", one.errors.value)
        assertEquals("没有找到你需要的图书", two.errors.value)
    }

    @Test
    fun chaptersOfBothSources() {
        val one = XiaoshuoMuluViewModel()
        one.loadData(XiaoshuoModel("101"), 0, 1)
        TestSupport.waitFor { one.list.value != null }
        assertEquals(listOf(0, 1, 2, 3), one.list.value!!.map { it.position })
        val book = XiaoshuoModel("q101").apply { sourceType = 1 }
        val two = XiaoshuoMuluViewModel()
        // Source two chapters come one page at a time. Two pages give all four, listed from
        // position 3 down to 0, and each records maxPage 2.
        two.loadData(book, 1, 1)
        TestSupport.waitFor { two.list.value != null && two.loadingCache.value == false }
        two.loadData(book, 1, 2)
        TestSupport.waitFor { two.list.value!!.size == 4 }
        assertEquals(listOf(3, 2, 1, 0), two.list.value!!.map { it.position })
        assertTrue(two.list.value!!.all { it.maxPage == 2 })
        // a page that fails lowers loadingCache, so load-more can ask again
        val gone = XiaoshuoMuluViewModel()
        gone.loadData(XiaoshuoModel("q999").apply { sourceType = 1 }, 1, 1)
        TestSupport.waitFor { gone.loadingCache.value == false }
        // Index 3 is q101's chapter at position 0. Its text must have more than three lines and
        // equal source one's first chapter of 101.
        val text = OneQINovel().chapterText("q101", two.list.value!![3].id)
        assertTrue(text.split("\n").size > 3 && text == XiaoshuoAnalysis().chapterText("101", one.list.value!![0].id))
    }

    @Test
    fun searchScreen() {
        line(true, true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bnView).selectedItemId = R.id.tab4
        TestSupport.idle()
        // With an empty box the search button only shows a toast. With text in the box it searches
        // at once and shows six results.
        home.findViewById<View>(R.id.Iv_search).performClick()
        TestSupport.idle()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("请输入搜索关键词", toast.text.toString())
        home.findViewById<EditText>(R.id.etSearch).setText("月")
        home.findViewById<View>(R.id.Iv_search).performClick()
        val list = home.findViewById<RecyclerView>(R.id.resultRecyclerView)
        TestSupport.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 6 }
        assertEquals(View.VISIBLE, list.visibility)
    }
}
