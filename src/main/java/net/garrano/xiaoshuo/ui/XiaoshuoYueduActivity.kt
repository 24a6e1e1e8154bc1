/*
 * Reader screen: it opens a serialized book at its saved record and saves a new record for each
 * page ReadPageView reports. XiaoshuoMuluViewModel supplies the chapter list, which the list
 * observer stores in `chapters` and shows in the side drawer. openChapter fetches a chapter's text
 * on the io scheduler, from XiaoshuoAnalysis when sourceType is 0 and from OneQINovel otherwise,
 * and hands it to the page view on the main thread. `chapters`, `chapterPos`, `wanted` and `page`
 * are shared by the list observer, openChapter, turnChapter and the page listener.
 */
package net.garrano.xiaoshuo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.garrano.xiaoshuo.adapter.Category2Adapter
import net.garrano.xiaoshuo.databinding.ActivityXiaoshuoyueduBinding
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.model.XiaoshuoRecordBean
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.ReadPageView
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis

/**
 * 阅读页: opens a book at its reading record and keeps the record as the reader moves on.
 */
class XiaoshuoYueduActivity : TopActivity() {
    lateinit var book: XiaoshuoModel
    lateinit var binding: ActivityXiaoshuoyueduBinding
    lateinit var viewModel: XiaoshuoMuluViewModel
    val adapter = Category2Adapter()
    var chapters: List<XiaoshuoChapterBean> = ArrayList()
    /**
     * Index of the chapter on screen; -1 until the first chapter text arrives. A "next" turn from
     * -1 asks for chapter 0.
     */
    var chapterPos = -1
    /**
     * Last chapter asked for, or -1 before any. This lets the list observer open the start chapter
     * only once, however many list pages arrive.
     */
    var wanted = -1
    /**
     * Page of the chapter list most recently requested, starting at 1.
     */
    var page = 1

    companion object {
        fun launch(book: XiaoshuoModel, context: Context) {
            context.startActivity(Intent(context, XiaoshuoYueduActivity::class.java).putExtra("book", book))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityXiaoshuoyueduBinding.inflate(layoutInflater)
        setContentView(binding.root)
        book = intent.getSerializableExtra("book") as XiaoshuoModel
        // Null when the book has never been read; records are keyed by book id alone.
        val record = XiaoshuoApp.instance!!.xiaoshuoDB!!.getDao().getBookRecord(book.id)
        binding.toolbar.title = book.title
        binding.ivBack.setOnClickListener { finish() }
        binding.readIvCategory.adapter = adapter
        binding.readIvCategory.setOnItemClickListener { _, _, position, _ ->
            binding.readDlSlide.closeDrawers()
            // The drawer position is the chapter index, and a chosen chapter always opens at its
            // first page.
            openChapter(position, 0)
        }
        binding.readTvCategory.setOnClickListener { binding.readDlSlide.openDrawer(GravityCompat.START) }
        binding.readTvPreChapter.setOnClickListener { turnChapter(false, false) }
        binding.readTvNextChapter.setOnClickListener { turnChapter(true, false) }
        binding.readTvNightMode.setOnClickListener {
            binding.readPvPage.isNight = !binding.readPvPage.isNight
            binding.readTvNightMode.text = if (binding.readPvPage.isNight) "日间" else "夜间"
        }
        binding.readTvSetting.setOnClickListener {
            showMenu(false)
            ReadSettingDialog(this, binding.readPvPage).show()
        }
        binding.readSbChapterProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar, p: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.readTvPageTip.visibility = View.VISIBLE
                    // Progress is zero-based but shown one-based: p = 0 with max = 9 reads "1 /
                    // 10".
                    binding.readTvPageTip.text = "${p + 1} / ${s.max + 1}"
                }
            }

            override fun onStartTrackingTouch(s: SeekBar) {}

            override fun onStopTrackingTouch(s: SeekBar) {
                binding.readTvPageTip.visibility = View.GONE
                // The page is changed only when the thumb is released, not on every drag step.
                binding.readPvPage.page = s.progress
            }
        })
        binding.readPvPage.setListener(object : ReadPageView.Listener {
            override fun onCenter() = showMenu(binding.readLlBottomMenu.visibility != View.VISIBLE)

            // A swipe past the end opens the next chapter at page 0. A swipe before the start
            // opens the previous chapter at its last page, since lastPage is !next.
            override fun onEdge(next: Boolean) = turnChapter(next, !next)

            override fun onPage(page: Int, count: Int) {
                // A chapter of 10 pages gives a bar range of 0..9.
                binding.readSbChapterProgress.max = count - 1
                binding.readSbChapterProgress.progress = page
                // Each page change replaces the book's record with the current chapterPos and
                // page. That is why chapterPos is updated before setChapter below.
                XiaoshuoApp.instance!!.xiaoshuoDB!!.getDao()
                    .insertBookRecordBean(XiaoshuoRecordBean(book.id, chapterPos, page))
            }
        })
        // Applies the saved reading settings to the page view before any text is set.
        ReadSettingDialog.apply(this, binding.readPvPage)
        viewModel = ViewModelProvider(this).get(XiaoshuoMuluViewModel::class.java)
        viewModel.list.observe(this) {
            chapters = it
            adapter.refreshItems(it)
            // Source two comes in pages: the record's chapter opens once its page is here.
            val pos = record?.chapterPos ?: 0
            // Source 1 lists arrive in pages; more is true while the first item's maxPage is above
            // the last requested page.
            val more = book.sourceType == 1 && it.isNotEmpty() && page < it[0].maxPage
            // Example: the record says chapter 120 and 100 chapters are loaded with more to come,
            // so nothing opens yet and the next page is requested. If no pages remain and 120 is
            // still out of range, chapter 0 opens at page 0.
            if (wanted < 0 && (pos < it.size || !more)) {
                if (pos < it.size) openChapter(pos, record?.pagePos ?: 0) else openChapter(0, 0)
            }
            // The prefix ++ requests the page after the current one. Each arriving list triggers
            // the next request until page reaches maxPage.
            if (more) viewModel.loadData(book, 0, ++page)
        }
        viewModel.loadData(book, 0, page)
    }

    fun showMenu(show: Boolean) {
        // Top and bottom menus always share one visibility.
        val v = if (show) View.VISIBLE else View.GONE
        binding.readAblTopMenu.visibility = v
        binding.readLlBottomMenu.visibility = v
    }

    /** Opens the chapter at a page; Int.MAX_VALUE opens its last page. */
    fun openChapter(pos: Int, at: Int) {
        // An index outside the list is ignored and leaves `wanted` unchanged.
        val c = chapters.getOrNull(pos) ?: return
        // Set before the fetch, so a later call makes any slower reply to this one be dropped.
        wanted = pos
        Observable.create<String> {
            it.onNext(
                if (book.sourceType == 0) XiaoshuoAnalysis().chapterText(book.id, c.id)
                else OneQINovel().chapterText(book.id, c.id)
            )
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A later choice wins over a slower earlier load.
                if (wanted == pos) {
                    // chapterPos moves only when the text arrives, so turnChapter counts from the
                    // chapter actually shown. On a failed load it keeps the old value.
                    chapterPos = pos
                    adapter.setChapter(pos)
                    binding.readPvPage.setChapter(c.title, it, at)
                }
            }, { ToastUtils.showShort("网络访问失败") })
    }

    fun turnChapter(next: Boolean, lastPage: Boolean) {
        // Counts from the shown chapter, not from `wanted`. At chapter 0, "previous" gives -1 and
        // only shows the toast.
        val pos = chapterPos + if (next) 1 else -1
        if (pos < 0 || pos >= chapters.size) {
            ToastUtils.showShort(if (next) "已经是最后一章了" else "已经是第一章了")
        } else {
            openChapter(pos, if (lastPage) Int.MAX_VALUE else 0)
        }
    }
}
