/*
 * Shows one page of a featured listing as six sections, each a tappable header above a list of
 * books. onCreateView builds the view and makes six adapters. It sends header taps to
 * XiaoshuoListActivity.createIntent and book taps to XiaoshuoActivity.createIntent, watches six
 * lists on JingxuanListModel, and finally asks the model to load the page for typePosition. A
 * section's header and list become visible only when its list arrives non-empty. Under
 * SourceType.ONLY_TWO the first five headers get fixed titles and paths.
 */
package net.garrano.xiaoshuo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.BookJingxuanType01ListAapter
import net.garrano.xiaoshuo.adapter.BookJingxuanType02ListAapter
import net.garrano.xiaoshuo.databinding.FragmentJingxuanListBinding

class JingxuanListFragment : Fragment {

    /**
     * Holds the view binding only while a view exists: it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentJingxuanListBinding? = null

    // Read from the arguments, so a fragment the system re-creates keeps its page.
    private val typePosition get() = arguments?.getInt("typePosition") ?: 0
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView, so use it only
     * within the view's lifetime, as the listeners and observers here do.
     */
    private val binding get() = _binding!!
    /**
     * Obtained through ViewModelProvider(this), so it is tied to this fragment rather than to its
     * view and outlives the view being destroyed and rebuilt.
     */
    private lateinit var jingxuanListModel: JingxuanListModel

    /**
     * Adapters 01 to 03 are Type02 and fill the three-column grids, while 04 to 06 are Type01 and
     * fill the vertical lists. All six are replaced with new instances on each onCreateView, and
     * reading one before the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var adapter01 : BookJingxuanType02ListAapter
    lateinit var adapter02 : BookJingxuanType02ListAapter
    lateinit var adapter03 : BookJingxuanType02ListAapter
    lateinit var adapter04 : BookJingxuanType01ListAapter
    lateinit var adapter05 : BookJingxuanType01ListAapter
    lateinit var adapter06 : BookJingxuanType01ListAapter

    /**
     * The no-argument constructor leaves typePosition at 0 unless the arguments carry it.
     */
    constructor()
    /**
     * Stores position in the arguments Bundle rather than in a field, so it comes back when the
     * system rebuilds the fragment through the no-argument constructor.
     */
    constructor(position : Int) {
        arguments = Bundle().apply { putInt("typePosition", position) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        jingxuanListModel = ViewModelProvider(this).get(JingxuanListModel::class.java)
        _binding = FragmentJingxuanListBinding.inflate(inflater, container, false)
        val root : View = binding.root
        adapter01 = BookJingxuanType02ListAapter()
        adapter02 = BookJingxuanType02ListAapter()
        adapter03 = BookJingxuanType02ListAapter()
        adapter04 = BookJingxuanType01ListAapter()
        adapter05 = BookJingxuanType01ListAapter()
        adapter06 = BookJingxuanType01ListAapter()

        // Position 0 maps to "2" and every other position maps to "1". For example, position 3
        // gives "1", so under ONLY_TWO header 02 opens "/rk/2/0", while position 0 makes it open
        // "/rk/9/0".
        val type = if(typePosition == 0) "2" else "1"
        // A tap does nothing once the fragment has no context, and XiaoshuoApp.instance must be
        // non-null here or the !! throws.
        binding.type01LL.setOnClickListener {
            context?.let {
                if(XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
                    // Under ONLY_TWO the path depends on type: "1" opens "/rk/1/0" and "2" opens
                    // "/rk/7/0". The title passed here matches the header text set below.
                    XiaoshuoListActivity.createIntent(it, if(type.equals("1")) "/rk/1/0" else "/rk/7/0", "", "点击榜", 1)
                }else{
                    // Outside ONLY_TWO, headers 01 to 05 pass only the type, so they all make the
                    // same call as header 06.
                    XiaoshuoListActivity.createIntent(it,type)
                }
            }
        }
        binding.type02LL.setOnClickListener {
            context?.let {
                if(XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
                    XiaoshuoListActivity.createIntent(it, if(type.equals("1")) "/rk/2/0" else "/rk/9/0", "", "阅读指数榜", 1)
                }else{
                    XiaoshuoListActivity.createIntent(it,type)
                }
            }
        }
        binding.type03LL.setOnClickListener {
            context?.let {
                if(XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
                    XiaoshuoListActivity.createIntent(it, if(type.equals("1")) "/rk/3/0" else "/rk/10/0", "", "热度榜", 1)
                }else{
                    XiaoshuoListActivity.createIntent(it,type)
                }
            }
        }
        binding.type04LL.setOnClickListener {
            context?.let {
                if(XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
                    XiaoshuoListActivity.createIntent(it, if(type.equals("1")) "/rk/4/0" else "/rk/11/0", "", "粉丝榜", 1)
                }else{
                    XiaoshuoListActivity.createIntent(it,type)
                }
            }
        }
        binding.type05LL.setOnClickListener {
            context?.let {
                if(XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
                    XiaoshuoListActivity.createIntent(it, if(type.equals("1")) "/rk/5/0" else "/rk/13/0", "", "推荐榜", 1)
                }else{
                    XiaoshuoListActivity.createIntent(it,type)
                }
            }
        }
        // The sixth header has no ONLY_TWO branch and always opens the list for the whole type. It
        // also keeps its layout title, because only titles 01 to 05 are set below.
        binding.type06LL.setOnClickListener {
            context?.let {
                XiaoshuoListActivity.createIntent(it, type)
            }
        }
        // Each book tap looks up the tapped row in its own adapter. A null item, or a fragment
        // with no activity, ends the tap without a call; otherwise the item's id and sourceType go
        // to XiaoshuoActivity.createIntent.
        adapter01.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val item = adapter01.getItem(position)
                item?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }
        adapter02.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val item = adapter02.getItem(position)
                item?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }
        adapter03.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val item = adapter03.getItem(position)
                item?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }
        adapter04.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val item = adapter04.getItem(position)
                item?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }
        adapter05.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val item = adapter05.getItem(position)
                item?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }
        adapter06.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                val item = adapter06.getItem(position)
                item?.let { it1 ->
                    XiaoshuoActivity.createIntent(it, it1.id, it1.sourceType)
                }
            }
        }


        // These are the same views the binding exposes as mRecyclerView01 to 06, which the
        // observers below make visible. Grids 01 to 03 lay out items in rows of three, so the
        // fifth item (index 4) lands in the second row, second column.
        val mRecyclerView1 : RecyclerView = root.findViewById(R.id.mRecyclerView01)
        mRecyclerView1.setLayoutManager(GridLayoutManager(activity, 3))
        val mRecyclerView2 : RecyclerView = root.findViewById(R.id.mRecyclerView02)
        mRecyclerView2.setLayoutManager(GridLayoutManager(activity, 3))
        val mRecyclerView3 : RecyclerView = root.findViewById(R.id.mRecyclerView03)
        mRecyclerView3.setLayoutManager(GridLayoutManager(activity, 3))
        val mRecyclerView4 : RecyclerView = root.findViewById(R.id.mRecyclerView04)
        mRecyclerView4.setLayoutManager(LinearLayoutManager(activity))
        val mRecyclerView5 : RecyclerView = root.findViewById(R.id.mRecyclerView05)
        mRecyclerView5.setLayoutManager(LinearLayoutManager(activity))
        val mRecyclerView6 : RecyclerView = root.findViewById(R.id.mRecyclerView06)
        mRecyclerView6.setLayoutManager(LinearLayoutManager(activity))
        mRecyclerView1.setAdapter(adapter01)
        mRecyclerView2.setAdapter(adapter02)
        mRecyclerView3.setAdapter(adapter03)
        mRecyclerView4.setAdapter(adapter04)
        mRecyclerView5.setAdapter(adapter05)
        mRecyclerView6.setAdapter(adapter06)
        // Nested scrolling is turned off on all six lists, so their scroll gestures are not
        // dispatched as nested scrolls to a nested-scrolling parent.
        mRecyclerView1.setNestedScrollingEnabled(false)
        mRecyclerView2.setNestedScrollingEnabled(false)
        mRecyclerView3.setNestedScrollingEnabled(false)
        mRecyclerView4.setNestedScrollingEnabled(false)
        mRecyclerView5.setNestedScrollingEnabled(false)
        mRecyclerView6.setNestedScrollingEnabled(false)

        // Observers are bound to viewLifecycleOwner, so a rebuilt view registers fresh ones while
        // the old view's observers stop. A null or empty list changes nothing: the section keeps
        // whatever visibility it had and the adapter keeps its previous data.
        jingxuanListModel.list01.observe(viewLifecycleOwner, {
            if(it != null && it.size > 0) {
                binding.type01LL.visibility = View.VISIBLE
                binding.mRecyclerView01.visibility = View.VISIBLE
                adapter01.setNewData(it)
            }
        })
        jingxuanListModel.list02.observe(viewLifecycleOwner, {
            if(it != null && it.size > 0) {
                binding.type02LL.visibility = View.VISIBLE
                binding.mRecyclerView02.visibility = View.VISIBLE
                adapter02.setNewData(it)
            }
        })
        jingxuanListModel.list03.observe(viewLifecycleOwner, {
            if(it != null && it.size > 0) {
                binding.type03LL.visibility = View.VISIBLE
                binding.mRecyclerView03.visibility = View.VISIBLE
                adapter03.setNewData(it)
            }
        })
        jingxuanListModel.list04.observe(viewLifecycleOwner, {
            if(it != null && it.size > 0) {
                binding.type04LL.visibility = View.VISIBLE
                binding.mRecyclerView04.visibility = View.VISIBLE
                adapter04.setNewData(it)
            }
        })
        jingxuanListModel.list05.observe(viewLifecycleOwner, {
            if(it != null && it.size > 0) {
                binding.type05LL.visibility = View.VISIBLE
                binding.mRecyclerView05.visibility = View.VISIBLE
                adapter05.setNewData(it)
            }
        })
        jingxuanListModel.list06.observe(viewLifecycleOwner, {
            if(it != null && it.size > 0) {
                binding.type06LL.visibility = View.VISIBLE
                binding.mRecyclerView06.visibility = View.VISIBLE
                adapter06.setNewData(it)
            }
        })

        // Outside ONLY_TWO the five titles stay as the layout sets them, and tvTitle06 is never
        // changed here.
        if(XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO){
            binding.tvTitle01.text = "点击榜"
            binding.tvTitle02.text = "阅读指数榜"
            binding.tvTitle03.text = "热度榜"
            binding.tvTitle04.text = "粉丝榜"
            binding.tvTitle05.text = "推荐榜"
        }

        // This runs after every observer is registered, so whatever the model posts lands in a
        // live adapter. The position is the constructor argument, kept in the arguments.
        jingxuanListModel.loadData(typePosition)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on, and any later read of binding throws.
        _binding = null
    }
}
