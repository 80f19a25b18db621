/*
 * Feeds a ViewPager2 with one EsignaturePdfPageFragmentV1 per page, created on demand for
 * positions 0 to pageCount - 1, with the count fixed when the adapter is built.
 */
package com.syrero.bamboo.features.esignatures.v1

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EsignaturePagerAdapter(fragment: Fragment, private val pageCount: Int): FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return EsignaturePdfPageFragmentV1.newInstance(position)
    }

    override fun getItemCount(): Int {
        return pageCount
    }
}
