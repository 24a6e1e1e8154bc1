/*
 * Shows the bookshelf as a three-column grid whose last cell, an item of type 1, opens the tab2
 * destination. onResume loads books for the app's sourceType and posts them to HomeViewModel.list.
 * The observer appends the type-1 cell and rebinds LocalAdapter. Tapping a book opens LookDialog
 * to delete it or pass its id to XiaoshuoActivity.createIntent.
 */
package net.garrano.xiaoshuo.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.LocalAdapter
import net.garrano.xiaoshuo.databinding.FragmentHomeBinding
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import net.garrano.xiaoshuo.model.XiaoshuoModel

class HomeFragment : Fragment() {

    /**
     * Once the observer has run, this is the same object as the LiveData value, so a click
     * position indexes both.
     */
    lateinit var list: MutableList<XiaoshuoListModel>
    lateinit var adapter: LocalAdapter


    private lateinit var homeViewModel: HomeViewModel
    private var _binding: FragmentHomeBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding; any access outside
     * that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        root.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(activity, 3)
        // Starts with only the type-1 cell, so the grid shows it before onResume's data arrives.
        list = mutableListOf(XiaoshuoListModel(1))
        adapter = LocalAdapter(list)
        root.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        // Long press on the title cycles the source line and restarts the home screen
        binding.tvTitle.setOnLongClickListener { v ->
            if (XiaoshuoApp.instance!!.sourceType == SourceType.ALL) {
                // ALL switches to source one only, ONLY_ONE switches to source two only, and any
                // other value restores both.
                XiaoshuoApp.instance!!.sourceOne = true
                XiaoshuoApp.instance!!.sourceTwo = false
                ToastUtils.showShort("只切换线路一")
            } else if (XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_ONE) {
                XiaoshuoApp.instance!!.sourceOne = false
                XiaoshuoApp.instance!!.sourceTwo = true
                ToastUtils.showShort("只切换线路二")
            } else {
                XiaoshuoApp.instance!!.sourceOne = true
                XiaoshuoApp.instance!!.sourceTwo = true
                ToastUtils.showShort("切换全线路")
            }
            // Relaunches HomeActivity and finishes this one; returning true consumes the long
            // press.
            startActivity(Intent(context, HomeActivity::class.java))
            activity?.finish()
            true
        }

        // Type 1 is the trailing cell; any other item is a book.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (list[position].getItemType() == 1) {
                findNavController().navigate(R.id.tab2)
            } else {
                LookDialog().show(activity, object : LookDialog.OnDialogClickListener {
                    override fun onDelete() {
                        try {
                            // old already holds the trailing cell the observer appended, so after
                            // a book is removed the last item stays type 1 and no second cell is
                            // added.
                            val old = homeViewModel.list.value!!
                            XiaoshuoApp.instance!!.xiaoshuoDB!!.getDao()
                                .delBook(XiaoshuoModel(old[position].id).also { it.sourceType = old[position].sourceType })
                            old.remove(old[position])

                            // Reposting the same list makes the observer rebind the adapter.
                            homeViewModel.list.postValue(old)
                            ToastUtils.showShort("书架已经移除书架！")
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onGotoDetail() {
                        try {
                            activity?.let {
                                val model = homeViewModel.list.value!![position]
                                // Skipped when the id is null; the book's sourceType is passed
                                // along with it.
                                model?.id?.let { id ->
                                    XiaoshuoActivity.createIntent(
                                        it,
                                        id,
                                        model.sourceType
                                    )
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }

        homeViewModel.list.observe(viewLifecycleOwner, Observer {
            list = it
            // For example, three books from onResume end with type 0, so a fourth, type-1 cell is
            // added; an empty list gets only that cell.
            if (list.size == 0 || list.get(list.lastIndex).getItemType() == 0) {
                list.add(XiaoshuoListModel(1))
            }
            adapter.setNewData(list)
        })
        return root
    }

    override fun onResume() {
        super.onResume()

        // ONLY_ONE and ONLY_TWO each have their own query; any other value reads the full
        // bookshelf.
        val old = if (XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_ONE) {
            XiaoshuoApp.instance!!.xiaoshuoDB!!.getDao().bookshelfONLY_ONE()
        } else if (XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
            XiaoshuoApp.instance!!.xiaoshuoDB!!.getDao().bookshelfONLY_TWO()
        } else {
            XiaoshuoApp.instance!!.xiaoshuoDB!!.getDao().bookshelf()
        }

        var data: ArrayList<XiaoshuoListModel> = ArrayList()
        for (m in old) {
            // Keeps each row's sourceType, which delete and detail use later.
            val xs = XiaoshuoListModel(m.id, m.author, m.coverUrl, m.title, m.subTitle)
            xs.sourceType = m.sourceType
            data.add(xs)
        }
        // The observer appends the trailing cell to this list.
        homeViewModel.list.postValue(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
