/*
 * Drives a search screen that shows either saved search history or a result list from a view
 * model. Typing a keyword schedules a delayed search, while the keyboard's search key, a history
 * tag tap or the search button search at once; every path ends in a click on the search button.
 * That click stores the keyword as a tag, asks the view model to search and hides the keyboard.
 * Both LiveData lists call setView, which picks whether the history panel, the results or the
 * empty text is visible.
 */
package net.garrano.xiaoshuo.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils

import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.SousuoTagAdapter
import net.garrano.xiaoshuo.adapter.XiaoshuoListAapter
import net.garrano.xiaoshuo.tools.StrTools

class SousuoFragment : Fragment() {

    companion object {
        fun newInstance(): SousuoFragment {
            return SousuoFragment()
        }
    }

    private lateinit var viewModel: SousuoViewModel

    lateinit var adapter: XiaoshuoListAapter

    lateinit var sousuoTagAdapter: SousuoTagAdapter

    // One handler so that pending delayed searches can actually be cancelled
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sousuo_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so tag and result lists survive view
        // recreation as long as the fragment lives.
        viewModel = ViewModelProvider(this).get(SousuoViewModel::class.java)
        adapter = XiaoshuoListAapter()
        sousuoTagAdapter = SousuoTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.resultRecyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.resultRecyclerView).adapter = adapter

        // setView runs before the adapter update because it only reads the LiveData values, which
        // already hold the new list when the observer fires.
        viewModel.tagList.observe(viewLifecycleOwner) {
            setView()
            sousuoTagAdapter.setNewData(it)
        }
        viewModel.resultList.observe(viewLifecycleOwner) {
            setView()
            adapter.setNewData(it)
        }

        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The watcher reads the EditText again instead of using s; both are the same text
                // here.
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etSearch).text.toString())) {
                    requireView().findViewById<ImageView>(R.id.delInput).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.delInput).visibility = View.VISIBLE

                    // Debounce: each keystroke cancels the pending search and restarts the 2000 ms
                    // wait, so typing three letters 500 ms apart searches once, 2000 ms after the
                    // last letter.
                    handler.removeCallbacks(runLoad)
                    handler.postDelayed(runLoad, 2000)
                }
            }
        })

        requireView().findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {  //软键盘_搜索键
                    // Cancels any debounced search so the keyword is not searched twice.
                    handler.removeCallbacks(runLoad)
                    try {
                        // requireView throws once the view is gone; the catch absorbs that.
                        requireView().findViewById<TextView>(R.id.Iv_search).performClick()
                    } catch (_: Exception) {
                    }
                    true
                }
                else -> false
            }
        }


        requireView().findViewById<ImageView>(R.id.delInput).setOnClickListener {
            // Clearing the text also fires afterTextChanged, which hides the icon too when the
            // field is empty.
            requireView().findViewById<EditText>(R.id.etSearch).text.clear()
            requireView().findViewById<ImageView>(R.id.delInput).visibility = View.GONE
        }


        requireView().findViewById<RecyclerView>(R.id.tagRecyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.tagRecyclerView).adapter = sousuoTagAdapter

        sousuoTagAdapter.setOnItemClickListener { _, _, position ->
            requireView().findViewById<EditText>(R.id.etSearch).setText(viewModel.tagList.value?.get(position))

            try {
                requireView().findViewById<TextView>(R.id.Iv_search).performClick()
            } catch (_: Exception) {
            }
        }

        requireView().findViewById<ImageView>(R.id.tvClearAllhistory).setOnClickListener {
            viewModel.clearTag()
        }

        requireView().findViewById<TextView>(R.id.Iv_search).setOnClickListener {
            // Every search route arrives here, so this cancel covers the debounced, keyboard and
            // tag paths.
            handler.removeCallbacks(runLoad)
            val isEmpty = requireView().findViewById<EditText>(R.id.etSearch).text.isEmpty()

            if (isEmpty) {
                ToastUtils.showShort("请输入搜索关键词")
                // An empty result list makes setView fall back to the history panel, or to the
                // empty text when there are no tags.
                viewModel.resultList.postValue(arrayListOf())
                return@setOnClickListener
            }
            // The keyword is saved as a history tag before the search is started.
            viewModel.saveTag(requireView().findViewById<EditText>(R.id.etSearch).text.toString())
            viewModel.search(requireView().findViewById<EditText>(R.id.etSearch).text.toString())
            StrTools.hideSoftKeyboard(activity, requireView().findViewById<EditText>(R.id.etSearch))
        }

        adapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                // getItem may return null for a stale position, in which case nothing opens.
                adapter.getItem(position)?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }
    }

    /**
     * Posted on the main-looper handler, so it runs on the UI thread; the catch covers a view
     * destroyed while the delay was pending.
     */
    var runLoad = Runnable {
        try {
            requireView().findViewById<TextView>(R.id.Iv_search).performClick()
        } catch (_: Exception) {
        }
    }

    /**
     * Results win over history: a non-empty result list hides both history and the empty text.
     * With no results, tags ["a"] show the history panel, and no tags at all show only the empty
     * text.
     */
    fun setView() {
        if (viewModel.resultList.value == null || viewModel.resultList.value!!.size == 0) {
            if (viewModel.tagList.value == null || viewModel.tagList.value!!.size == 0) {
                requireView().findViewById<TextView>(R.id.emptyTv).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHistory).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.emptyTv).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llHistory).visibility = View.VISIBLE
            }
            requireView().findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llHistory).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.emptyTv).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads tags each time the screen resumes, so history edited elsewhere or saved by a
        // search is shown again.
        viewModel.loadTag()
    }

}
