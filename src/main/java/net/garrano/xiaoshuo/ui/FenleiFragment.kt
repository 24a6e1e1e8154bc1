/*
 * Shows a list of book categories by binding a RecyclerView to FenleiAapter and feeding the
 * adapter from FenleiViewModel's LiveData. Loading starts only after the observer is attached, and
 * tapping a row opens the list screen with that row's fields.
 */
package net.garrano.xiaoshuo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.FenleiAapter

class FenleiFragment : Fragment() {
    private lateinit var viewModel: FenleiViewModel
    lateinit var adapter: FenleiAapter

    companion object {
        fun newInstance() = FenleiFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fenlei_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the model and its list outlive a rebuild of the view, such
        // as after a rotation.
        viewModel = ViewModelProvider(this ).get(FenleiViewModel::class.java)
        adapter = FenleiAapter()

        requireView().findViewById<RecyclerView>(R.id.mList).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.mList).adapter = adapter
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and each new
        // view gets its own observer without keeping the old one.
        viewModel.list.observe(viewLifecycleOwner, {
            adapter.setNewData(it)
        })
        adapter.setOnItemClickListener { _, _, position ->
            context?.let { ctx ->
                adapter.getItem(position)?.let {
                    // createIntent starts the list screen with the clicked item's fields; a null
                    // item or a detached fragment skips the call entirely.
                    XiaoshuoListActivity.createIntent(
                        ctx,
                        it.category_id,
                        it.category_type,
                        it.title,
                        it.sourceType
                    )
                }
            }
        }

        // Runs on every view creation, so returning to this fragment fetches the categories again.
        viewModel.loadData()
    }

}
