/*
 * Tests the search tab with its saved keyword history, the chapter list screen, and a handful of
 * XsUtil, FileUtils and StrTools helpers. search() builds a home screen and selects the fourth
 * tab. rv, data and tap reach a RecyclerView's adapter list and click a row once it is bound. The
 * history is saved in the file cache under sousuo and cache() reads it back, so each test can
 * compare what the screen shows with what is stored.
 */
package net.garrano.xiaoshuo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.util.Date
import java.util.LinkedList
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.TestSupport
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.tools.FileUtils
import net.garrano.xiaoshuo.tools.StrTools
import net.garrano.xiaoshuo.tools.XsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SearchMuluUtilTest {
    private val app get() = XiaoshuoApp.instance
    /**
     * Tags shown before any history has been saved.
     */
    private val defaults = listOf("黑莲花女配重生记", "武道至尊", "逆天神尊", "傲视帝妃", "长安风流")

    @Before
    fun setUp() = TestSupport.startServer()

    private fun search(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
        it.findViewById<BottomNavigationView>(R.id.bnView).selectedItemId = R.id.tab4
        TestSupport.idle()
    }

    private fun rv(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)
    private fun data(a: Activity, id: Int) = (rv(a, id).adapter as BaseQuickAdapter<*, *>).data
    private fun tap(a: Activity, id: Int, pos: Int) {
        // Rows bind only after layout, so the click waits until a holder exists for pos.
        TestSupport.waitFor { rv(a, id).findViewHolderForAdapterPosition(pos) != null }
        rv(a, id).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        TestSupport.idle()
    }
    private fun cache() = XsUtil.readDataCacheOfFile(app, "sousuo") as List<*>?
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun typingSearchesAfterTwoSecondsThenClearAndOpenAResult() {
        val a = search()
        val et = a.findViewById<EditText>(R.id.etSearch)
        et.setText("月")
        // A search starts only after two seconds without typing. At 1900 ms nothing has been
        // searched or saved. 100 ms later the search runs and the keyword goes to the front of the
        // history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(cache())
        assertTrue(data(a, R.id.resultRecyclerView).isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSupport.waitFor { data(a, R.id.resultRecyclerView).size == 6 }
        assertEquals(listOf("月") + defaults, cache())
        assertTrue(shown(a, R.id.delInput))
        // The clear button shows only while the box holds text, and it empties the box.
        a.findViewById<View>(R.id.delInput).performClick()
        assertEquals("", et.text.toString())
        assertFalse(shown(a, R.id.delInput))
        tap(a, R.id.resultRecyclerView, 0)
        val item = data(a, R.id.resultRecyclerView)[0] as XiaoshuoListModel
        val next = shadowOf(a).nextStartedActivity
        assertEquals(XiaoshuoActivity::class.java.name, next.component!!.className)
        // The detail screen is started with the row's id and sourceType 1.
        assertEquals(item.id to 1, next.getStringExtra("id") to next.getIntExtra("sourceType", -1))
    }

    @Test
    fun historyTagsSavedReloadedTappedAndCleared() {
        val a = search()
        assertEquals(defaults, data(a, R.id.tagRecyclerView))
        // The IME search action searches at once, and the history panel stays hidden while results
        // are shown.
        a.findViewById<EditText>(R.id.etSearch).apply { setText("剑") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestSupport.waitFor { data(a, R.id.resultRecyclerView).size == 5 }
        assertFalse(shown(a, R.id.llHistory))
        // A second screen reloads the history from the cache, so 剑 now comes before the defaults.
        val b = search()
        assertEquals(listOf("剑") + defaults, data(b, R.id.tagRecyclerView))
        // Index 2 is 武道至尊, after 剑 and 黑莲花女配重生记. Tapping it fills the box and moves it to the
        // front of both the list and the cache.
        tap(b, R.id.tagRecyclerView, 2)
        assertEquals("武道至尊", b.findViewById<EditText>(R.id.etSearch).text.toString())
        val moved = listOf("武道至尊", "剑", "黑莲花女配重生记", "逆天神尊", "傲视帝妃", "长安风流")
        assertEquals(moved, data(b, R.id.tagRecyclerView))
        assertEquals(moved, cache())
        b.findViewById<View>(R.id.tvClearAllhistory).performClick()
        TestSupport.idle()
        assertTrue(shown(b, R.id.emptyTv) && !shown(b, R.id.llHistory))
        // Clearing saves an empty list rather than leaving no cache. A new screen then shows no
        // tags at all, not the defaults.
        assertEquals(emptyList<String>(), cache())
        assertTrue(data(search(), R.id.tagRecyclerView).isEmpty())
    }

    private fun mulu(book: XiaoshuoModel) = Robolectric.buildActivity(XiaoshuoMuluActivity::class.java,
        Intent(app, XiaoshuoMuluActivity::class.java).putExtra("book", book)).setup().get()
    private fun positions(m: Activity) = data(m, R.id.mRecyclerView).map { (it as XiaoshuoChapterBean).position }
    private fun sort(m: Activity) {
        (m.findViewById<View>(R.id.sortIv).parent as View).performClick()
        TestSupport.idle()
    }

    @Test
    fun sourceOneChaptersSortAndBack() {
        val m = mulu(XiaoshuoModel("101").apply { title = "青云剑录"; lastUpdateDesc = "下山" })
        TestSupport.waitFor { positions(m) == listOf(0, 1, 2, 3) }
        assertEquals("青云剑录", m.findViewById<TextView>(R.id.titleTv).text.toString())
        // Each sort click reverses the order. Afterwards the label and icon name the order that
        // the next click will give.
        for ((order, label, icon) in listOf(Triple(listOf(3, 2, 1, 0), "正序", R.mipmap.aes), Triple(listOf(0, 1, 2, 3), "倒序", R.mipmap.desc))) {
            sort(m)
            assertEquals(order, positions(m))
            assertEquals(label, m.findViewById<TextView>(R.id.sortTv).text.toString())
            assertEquals(icon, shadowOf(m.findViewById<ImageView>(R.id.sortIv).drawable).createdFromResId)
        }
        (m.findViewById<View>(R.id.titleTv).parent as ViewGroup).getChildAt(0).performClick()
        assertTrue(m.isFinishing)
    }

    @Test
    fun sourceTwoChaptersPageToMaxPageAndSortReloadsPageOne() {
        val m = mulu(XiaoshuoModel("q101").apply { sourceType = 1 }) as XiaoshuoMuluActivity
        // Source two chapters arrive page by page until page reaches 3. The pause and idle give
        // any further request time to run, and page must still be 3 afterwards.
        TestSupport.waitFor { m.page == 3 }
        Thread.sleep(200)
        TestSupport.idle()
        assertEquals(3, m.page)
        assertEquals(listOf(0, 1, 2, 3), positions(m))
        sort(m)
        // Sorting reloads from page one, now in reverse position order.
        TestSupport.waitFor { positions(m) == listOf(3, 2, 1, 0) }
        assertEquals("正序", m.findViewById<TextView>(R.id.sortTv).text.toString())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun utilities() {
        // encrypt gives a fixed 32-digit lowercase hex string for each input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", XsUtil.encrypt("abc"))
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", XsUtil.encrypt("168"))
        XsUtil.saveDataCacheOfFile(app, "u", LinkedList(listOf("a", "b")))
        assertEquals(listOf("a", "b"), XsUtil.readDataCacheOfFile(app, "u"))
        // only the cached list type is read back
        XsUtil.saveDataCacheOfFile(app, "u", Date())
        assertNull(XsUtil.readDataCacheOfFile(app, "u"))
        assertNull(XsUtil.readDataCacheOfFile(app, "none"))
        // At xhdpi the density is 2, so 10 dp is 20 px, and 25 px gives 12 dp: the half is
        // dropped, not rounded up.
        assertEquals(20 to 12, XsUtil.dpToPx(10) to XsUtil.pxToDp(25))
        assertEquals(app.cacheDir.path, FileUtils.getCachePath())
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val et = EditText(a).also { a.setContentView(it) }
        val imm = a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)
        // The keyboard is shown first, so the assertion checks an actual change of state.
        StrTools.hideSoftKeyboard(a, et)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
