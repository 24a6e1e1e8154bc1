/*
 * Tests the featured and category tabs of HomeActivity and the paged XiaoshuoListActivity, all fed
 * by the local server. The source choice comes from writing XiaoshuoApp's two flags before a
 * screen is built. Most steps wait on adapter data or view-model LiveData rather than fixed
 * delays. A tapped row or header is checked through the next started intent's class and extras.
 */
package net.garrano.xiaoshuo.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.TestSupport
import net.garrano.xiaoshuo.ad.AdFactory
import net.garrano.xiaoshuo.model.XiaoshuoClassifyModel
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    @Before
    fun setUp() = TestSupport.startServer()

    /**
     * The flags are set first, then home is built and switched to the requested tab through the
     * bottom navigation view.
     */
    private fun tab(one: Boolean, two: Boolean, tab: Int): HomeActivity {
        XiaoshuoApp.instance.sourceOne = one
        XiaoshuoApp.instance.sourceTwo = two
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bnView).selectedItemId = tab
        TestSupport.idle()
        return home
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> data(a: Activity, id: Int) = (a.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<T, *>).data

    private fun tap(a: Activity, id: Int, pos: Int) {
        val list = a.findViewById<RecyclerView>(id)
        // Gives the list a 480×4000 size so view holders get bound; without it the lookup returns
        // null and !! throws.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /**
     * Pops the next started intent and asserts its target class before returning it.
     */
    private fun next(a: Activity, cls: Class<*>) = shadowOf(a).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun featuredHeadersAndBooksOpenListAndDetail() {
        var home = tab(true, true, R.id.tab2)
        TestSupport.waitFor { data<XiaoshuoListModel>(home, R.id.mRecyclerView01).isNotEmpty() }
        home.findViewById<View>(R.id.type01LL).performClick()
        val list = next(home, XiaoshuoListActivity::class.java)
        // With both sources on, the first header opens the list as id "1", type "2" and title
        // "书库", all as strings.
        assertEquals(listOf("1", "2", "书库"), listOf("id", "type", "title").map { list.getStringExtra(it) })
        val book = data<XiaoshuoListModel>(home, R.id.mRecyclerView01)[2]
        tap(home, R.id.mRecyclerView01, 2)
        val detail = next(home, XiaoshuoActivity::class.java)
        // A book from that shelf opens its detail with sourceType 0.
        assertEquals(book.id to 0, detail.getStringExtra("id") to detail.getIntExtra("sourceType", -1))
        // With only source two on, the same header shows a different title and opens id "/rk/7/0"
        // with sourceType 1.
        home = tab(false, true, R.id.tab2)
        assertEquals("点击榜", home.findViewById<TextView>(R.id.tvTitle01).text.toString())
        home.findViewById<View>(R.id.type01LL).performClick()
        val rank = next(home, XiaoshuoListActivity::class.java)
        // getIntExtra defaults to 0 here, so the 1 must come from the intent.
        assertEquals("/rk/7/0" to 1, rank.getStringExtra("id") to rank.getIntExtra("sourceType", 0))
    }

    @Test
    fun featuredGirlsPageKeepsItsShelvesWhenRecreated() {
        XiaoshuoApp.instance.sourceOne = true
        XiaoshuoApp.instance.sourceTwo = true
        val c = Robolectric.buildActivity(HomeActivity::class.java).setup()
        c.get().findViewById<BottomNavigationView>(R.id.bnView).selectedItemId = R.id.tab2
        TestSupport.idle()
        // Page 1 of the pager. Its fragment is found under tag "f1", which follows ViewPager2's
        // "f" plus item id convention.
        c.get().findViewById<ViewPager2>(R.id.vp2).setCurrentItem(1, false)
        // These are lambdas so each call looks up the fragment again, since recreate replaces the
        // fragment instance.
        val girls = { c.get().supportFragmentManager.findFragmentByTag("f1") }
        val shelf = { girls()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView01)
            ?.let { (it.adapter as BaseQuickAdapter<*, *>).data.map { b -> (b as XiaoshuoListModel).id } }.orEmpty() }
        TestSupport.waitFor { shelf().isNotEmpty() }
        val before = shelf()
        val model = { ViewModelProvider(girls()!!).get(JingxuanListModel::class.java) }
        // list06 is compared by reference below to tell when it has been set again after recreate.
        val last = model().list06.value
        c.recreate()
        // Waits until list06 holds a new object, meaning the recreated page has received its shelf
        // data again.
        TestSupport.waitFor { model().list06.value !== last }
        TestSupport.idle()
        assertEquals(before, shelf())
    }

    @Test
    fun categoryRowOpensItsList() {
        val home = tab(false, true, R.id.tab3)
        TestSupport.waitFor { data<XiaoshuoClassifyModel>(home, R.id.mList).isNotEmpty() }
        val c = data<XiaoshuoClassifyModel>(home, R.id.mList)[1]
        // The second category row is "/fl/12" from source two.
        assertEquals("/fl/12", c.category_id)
        tap(home, R.id.mList, 1)
        val i = next(home, XiaoshuoListActivity::class.java)
        // The list gets the row's category_id, category_type and title as extras, plus sourceType
        // 1.
        assertEquals(listOf(c.category_id, c.category_type, c.title), listOf("id", "type", "title").map { i.getStringExtra(it) })
        assertEquals(1, i.getIntExtra("sourceType", 0))
    }

    @Test
    fun bookListPagesRefreshesOpensAndCloses() {
        // No sourceType extra is given, so this list uses the screen's default source.
        val intent = Intent(XiaoshuoApp.instance, XiaoshuoListActivity::class.java)
            .putExtra("id", "1").putExtra("type", "2").putExtra("title", "书库")
        val a = Robolectric.buildActivity(XiaoshuoListActivity::class.java, intent).setup().get()
        assertEquals("书库", a.findViewById<TextView>(R.id.titleTv).text.toString())
        val ids = { data<XiaoshuoListModel>(a, R.id.mRecyclerView).map { it.id }.toSet() }
        // The first page holds 4 distinct ids, and the wait also requires loading to have
        // finished.
        TestSupport.waitFor { ids().size == 4 && a.viewModel.loadingCache.value == false }
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Scrolling to the last item loads page 2, which brings the set to 6 ids.
        rv.scrollToPosition(3)
        TestSupport.waitFor { ids().size == 6 && a.viewModel.loadingCache.value == false }
        assertEquals(2, a.page)
        rv.scrollToPosition(0)
        TestSupport.idle()
        val srl = a.findViewById<SwipeRefreshLayout>(R.id.srl)
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, since no
        // swipe gesture is performed.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh goes back to the first page: 4 ids and page 1.
        TestSupport.waitFor { ids().size == 4 && !srl.isRefreshing }
        assertEquals(1, a.page)
        val book = data<XiaoshuoListModel>(a, R.id.mRecyclerView)[0]
        tap(a, R.id.mRecyclerView, 0)
        assertEquals(book.id, next(a, XiaoshuoActivity::class.java).getStringExtra("id"))
        var done = false
        // The ad callback must run and leave the list screen open.
        AdFactory.getInstance().show(a) { done = true }
        TestSupport.waitFor { done }
        assertFalse(a.isFinishing)
        (a.findViewById<View>(R.id.titleTv).parent as ViewGroup).getChildAt(0).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun bookListStopsAskingAtItsEnd() {
        val intent = Intent(XiaoshuoApp.instance, XiaoshuoListActivity::class.java)
            .putExtra("id", "/rk/1/0").putExtra("type", "").putExtra("title", "点击榜").putExtra("sourceType", 1)
        val a = Robolectric.buildActivity(XiaoshuoListActivity::class.java, intent).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        val size = { data<XiaoshuoListModel>(a, R.id.mRecyclerView).size }
        TestSupport.waitFor { size() == 4 }
        rv.scrollToPosition(3)
        TestSupport.waitFor { size() == 6 }
        rv.scrollToPosition(5)
        // Page 3 ends the list: hasMore turns false once that load finishes.
        TestSupport.waitFor { a.viewModel.hasMore.value == false && a.viewModel.loadingCache.value == false }
        // Scrolls away and back to the end, then leaves 300 ms for any stray request to land.
        rv.scrollToPosition(0); TestSupport.idle(); rv.scrollToPosition(5)
        Thread.sleep(300); TestSupport.idle()
        // Still page 3 with 6 items, so reaching the end again asked for nothing more.
        assertEquals(3, a.page)
        assertEquals(6, size())
    }
}
