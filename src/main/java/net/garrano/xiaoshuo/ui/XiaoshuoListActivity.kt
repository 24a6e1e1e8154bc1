/*
 * Shows a paged, pull-to-refresh list of books for one id, type and source, loaded through
 * ListViewModel. Launchers pass these as intent extras, and onCreate reads them before any loading
 * starts. Refresh, load-more and the first load all call loadData with the current page. The list
 * LiveData replaces the adapter's rows, and loadingCache turning false ends both the refresh
 * spinner and the load-more footer. Tapping a row opens XiaoshuoActivity for that book id and
 * source type.
 */
package net.garrano.xiaoshuo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.databinding.ActivityXiaoshuoBinding
import net.garrano.xiaoshuo.ad.AdFactory
import net.garrano.xiaoshuo.adapter.XiaoshuoListAapter

class XiaoshuoListActivity : TopActivity() {


    lateinit var adapter: XiaoshuoListAapter
    lateinit var id: String
    lateinit var type: String
    private var sourceType: Int = 0
    lateinit var title: String
    var page: Int = 1

    lateinit var viewModel: ListViewModel
    private lateinit var binding: ActivityXiaoshuoBinding

    companion object {
        /**
         * Fixed catalogue entry: id is always "1" and no sourceType extra is set, so onCreate
         * reads the default 0.
         */
        fun createIntent(context: Context, type: String) {
            // A failure to start the activity is only printed and the caller gets no signal.
            try {
                context.startActivity(Intent(context, XiaoshuoListActivity::class.java).apply {
                    putExtra("id", "1")
                    putExtra("type", type)
                    putExtra("title", "书库")
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun createIntent(context: Context, id: String, type: String, title: String) {
            try {
                context.startActivity(Intent(context, XiaoshuoListActivity::class.java).apply {
                    putExtra("id", id)
                    putExtra("type", type)
                    putExtra("title", title)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The only launcher that sets sourceType; the other two leave it at 0.
         */
        fun createIntent(context: Context, id: String, type: String, title: String, sourceType: Int) {
            try {
                context.startActivity(Intent(context, XiaoshuoListActivity::class.java).apply {
                    putExtra("id", id)
                    putExtra("type", type)
                    putExtra("title", title)
                    putExtra("sourceType", sourceType)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityXiaoshuoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ListViewModel::class.java)
        // toString() turns a missing extra into the text "null", so the emptiness check below
        // stops only an empty id string.
        id = intent.getStringExtra("id").toString()
        type = intent.getStringExtra("type").toString()
        title = intent.getStringExtra("title").toString()
        sourceType = intent.getIntExtra("sourceType", 0)
        // Returning here leaves the adapter and observers unset, so nothing below may run on an
        // empty id.
        if (TextUtils.isEmpty(id)){
            finish()
            return
        }
        binding.titleTv.text = title
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = XiaoshuoListAapter()
        binding.mRecyclerView.adapter = adapter
        binding.srl.setOnRefreshListener {
            // Refresh always restarts from page 1 whatever page load-more has reached.
            page = 1
            viewModel.loadData(id, type, page, sourceType)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val model = this.adapter.getItem(position)
            if (model != null) {
                XiaoshuoActivity.createIntent(this, model.id, model.sourceType)
            }
        }
        adapter.setOnLoadMoreListener {
            // The page advances only when loadingCache is exactly false, so a null value also
            // blocks it; for example page 2 becomes 3 and is then requested.
            if (viewModel.loadingCache.value == false) {
                page++
                viewModel.loadData(id, type, page, sourceType)
            }
        }
        viewModel.list.observe(this) {
            // Each posted list replaces the adapter's data outright rather than being appended
            // here.
            adapter.setNewData(it)
            binding.srl.isRefreshing = false
        }
        // Only the false value acts; true leaves the spinner and footer as they are.
        viewModel.loadingCache.observe(this) {
            try {
                if (!it) {
                    binding.srl.isRefreshing = false
                    adapter.loadMoreComplete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The spinner is shown before the first request and is cleared by whichever observer fires
        // first.
        binding.srl.isRefreshing = true
        viewModel.loadData(id, type, page, sourceType)
        // The empty callback means nothing here waits for the ad.
        AdFactory.getInstance().show(this) { }
    }

    fun finishClick(view: View) {
        finish()
    }
}
