/*
 * Feeds a ViewPager2 with one EsignaturePdfPageFragment per page index, from 0 to pageCount minus
 * 1. The count is fixed at construction.
 */
package app.esignature.pdfviewer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrero.bamboo.features.esignatures.pdfPage.EsignaturePdfPageFragment

class EsignaturePdfPagerAdapter(
    fragment: Fragment,
    private val pageCount: Int
) : FragmentStateAdapter(fragment) {

  override fun getItemCount(): Int = pageCount

  override fun createFragment(position: Int): Fragment = EsignaturePdfPageFragment.newInstance(position)
}
