/*
 * Lists the chapters of one book, which arrives as a Serializable extra, and loads them through
 * XiaoshuoMuluViewModel with the sort flag and a page number. Tapping a chapter stores a reading
 * record of the book id and chapter position in the app database, then opens the reader. For
 * sourceType 0 the whole list is loaded once and sorting reverses it in memory. For sourceType 1
 * sorting reloads page 1 in the new order, and load-more fetches further pages up to maxPage.
 */
package net.garrano.xiaoshuo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.CtAdapter
import net.garrano.xiaoshuo.databinding.ActivityMuluBinding
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.model.XiaoshuoRecordBean

/**
 * Chapter list for one book, with a sort toggle; reverse asks for the reverse order and is passed to
 * loading as 1, false as 0.
 */
class XiaoshuoMuluActivity : TopActivity() {
    lateinit var book: XiaoshuoModel
    var reverse: Boolean = false
    lateinit var adapter: CtAdapter
    var page: Int = 1

    lateinit var viewModel: XiaoshuoMuluViewModel
    private lateinit var binding: ActivityMuluBinding
    companion object {
        fun createIntent(context: Context, book: XiaoshuoModel) {
            try {
                context.startActivity(Intent(context, XiaoshuoMuluActivity::class.java).apply {
                    this.putExtra("book", book)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuluBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra must be a XiaoshuoModel; the cast throws otherwise.
        book = intent.getSerializableExtra("book") as XiaoshuoModel;
        if (book == null) {
            finish()
            return
        }
        viewModel = ViewModelProvider(this).get(XiaoshuoMuluViewModel::class.java)
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CtAdapter()
        binding.mRecyclerView.adapter = adapter
        binding.updateTitleTv.text = book.lastUpdateDesc
        binding.titleTv.text = book.title
        viewModel.list.observe(this){
            adapter.setNewData(it)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position)
            // Only chapters with an id are opened; the record keeps the chapter's position with 0
            // as its third value.
            if (item?.id != null) {
                XiaoshuoApp.getInstance()!!.xiaoshuoDB!!.dao.insertBookRecordBean(
                    this.adapter.getItem(position)?.let {
                        XiaoshuoRecordBean(book.id, it.position, 0)
                    }
                )
                XiaoshuoYueduActivity.launch(book, this)
            }
        }
        // Paging is wired only for sourceType 1, so other sources never advance page.
        if(book.sourceType == 1){
            adapter.setOnLoadMoreListener({
                // maxPage is read from the first loaded chapter; with maxPage 3, pages 2 and 3
                // load and the step to 4 turns load-more off.
                if (viewModel.loadingCache.value == false) {
                    page++
                    if(viewModel.list.value!![0].maxPage>=page){
                        viewModel.loadData(book, if (reverse) 1 else 0, page)
                    }else{
                        // Once page passes maxPage, load-more is turned off until a sort reloads
                        // page 1.
                        adapter.setEnableLoadMore(false)
                    }
                }
            }, binding.mRecyclerView)
        }
        // First load always uses page 1 in forward order, since reverse starts false.
        viewModel.loadData(book, if (reverse) 1 else 0, page)
    }

    fun finishClick(view: View) {
        finish()
    }

    fun sortClick(view: View) {
        // reverse is flipped before any branch runs, so each branch reads the new order.
        reverse = !reverse
        if(book.sourceType==0){
            // Reverses the LiveData's own list in place and posts that same instance back.
            val list = viewModel.list.value as MutableList<XiaoshuoChapterBean>?
            if (list == null || list.size == 0) {
                return
            }
            list.reverse()
            viewModel.list.postValue(list)
        }else{
            // Restarts paging and re-enables load-more, which may have been turned off after
            // passing maxPage.
            page=1
            adapter.setEnableLoadMore(true)
            viewModel.loadData(book, if (reverse) 1 else 0, page)
        }
        // Icon and label follow the new value of reverse.
        if (reverse) {
            binding.sortIv.setImageResource(R.mipmap.aes)
            binding.sortTv.text = "正序"
        } else {
            binding.sortIv.setImageResource(R.mipmap.desc)
            binding.sortTv.text = "倒序"
        }
    }

}
