/*
 * Gives a ViewPager2 exactly two pages, each a new JingxuanListFragment built with its page index,
 * 0 or 1.
 */
package net.garrano.xiaoshuo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.garrano.xiaoshuo.ui.JingxuanListFragment

class JingxuanAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return JingxuanListFragment(position)
    }

}
