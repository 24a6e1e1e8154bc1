/*
 * Shows one book's details, loaded by XiaoshuoViewModel, and offers three actions on it.
 * createIntent starts the screen with "id" and "sourceType" extras. onCreate binds the views and
 * observes the view model's book and error data, and only then asks it to load that id. The loaded
 * book is stamped with the intent's sourceType and kept in `book`. The shelf, chapter-list and
 * read buttons all act on `book`, so they do nothing until it arrives.
 */
package net.garrano.xiaoshuo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import net.garrano.xiaoshuo.databinding.ActivityXsBinding
import net.garrano.xiaoshuo.model.XiaoshuoModel

/**
 * Book detail: cover, title, author, status, intro and chapter summary; add to the bookshelf, open
 * the chapter list or start reading once the book has loaded.
 */
class XiaoshuoActivity : TopActivity() {
    lateinit var binding: ActivityXsBinding
    var book: XiaoshuoModel? = null

    companion object {
        /**
         * Starts the activity directly rather than returning the Intent, so callers and tests read
         * the started intent back from the context.
         */
        fun createIntent(context: Context, id: String, sourceType: Int) {
            context.startActivity(Intent(context, XiaoshuoActivity::class.java)
                .putExtra("id", id).putExtra("sourceType", sourceType))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityXsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to 0, which the reader treats as the first source.
        val sourceType = intent.getIntExtra("sourceType", 0)
        val viewModel = ViewModelProvider(this).get(XiaoshuoViewModel::class.java)
        viewModel.book.observe(this) {
            // Overwrites the model's own sourceType, so the chapter list and reader fetch from the
            // source this screen was opened with.
            it.sourceType = sourceType
            book = it
            binding.pic.setImageURI(it.coverUrl)
            binding.titleTv.text = it.title
            binding.authorTv.text = it.author
            binding.statusTv.text = it.subTitle
            binding.introTv.text = it.intro
            // listOfNotNull drops a missing part. A description "X" with a null time gives "X";
            // with both present they are joined by two spaces.
            binding.allconutTv.text = listOfNotNull(it.lastUpdateDesc, it.lastUpdateTime).joinToString("  ")
        }
        // The error text replaces the title, so a failed load shows in place of the book name as
        // well as in a toast.
        viewModel.errors.observe(this) {
            binding.titleTv.text = it
            ToastUtils.showShort(it)
        }
        binding.addShujiaTv.setOnClickListener {
            book?.let {
                // insertBook returns false when the same id and sourceType pair is already
                // shelved, which picks the second toast.
                val added = XiaoshuoApp.getInstance().xiaoshuoDB.dao.insertBook(it)
                ToastUtils.showShort(if (added) "已加入书架" else "书架已有这本书")
            }
        }
        binding.chapterLL.setOnClickListener { book?.let { XiaoshuoMuluActivity.createIntent(this, it) } }
        binding.readTv.setOnClickListener { book?.let { XiaoshuoYueduActivity.launch(it, this) } }
        // A missing id is passed on as an empty string rather than null.
        viewModel.loadData(intent.getStringExtra("id") ?: "", sourceType)
    }
}
