/*
 * Shows a two-tab pager whose pages come from JingxuanAdapter, built from the host activity.
 * TabLayoutMediator keeps the tab titles and the ViewPager2 position in step. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package net.garrano.xiaoshuo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.JingxuanAdapter
import net.garrano.xiaoshuo.databinding.FragmentJingxuanBinding

class JingxuanFragment : Fragment() {
    private var _binding: FragmentJingxuanBinding? = null
    /**
     * This accessor throws a NullPointerException if it is used outside the view's lifetime.
     */
    private val binding get() = _binding!!
    lateinit var adapter: JingxuanAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentJingxuanBinding.inflate(inflater,container,false)
        val root = binding.root
        val tabLayout = root.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setTabIndicatorFullWidth(false)
        // A new adapter is built each time the view is created, and it replaces the previous one.
        adapter = JingxuanAdapter(requireActivity())

        // The mediator looks up these titles by page position. Their order must match the
        // adapter's pages, and an adapter with more than two items would index past this list.
        val tabList = listOf("男生","女生")
        root.findViewById<ViewPager2>(R.id.vp2).adapter = adapter
        TabLayoutMediator(root.findViewById(R.id.tabLayout), root.findViewById(R.id.vp2)) { tab, position ->
            tab.text = tabList[position]
            // 设置每个tab标题，position是下标
        }.attach()
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the destroyed view hierarchy while the fragment itself may
        // live on.
        _binding = null
    }
}
