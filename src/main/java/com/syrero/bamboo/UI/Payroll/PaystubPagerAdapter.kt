/*
 * Serves a fixed list of paystub tab fragments, given at construction, to a ViewPager, using each
 * position directly as the list index. Tab titles come from fragments that implement
 * PaystubDetailsTab. getTabView wraps a title and an icon resource in a PageTabView.
 */
package com.syrero.bamboo.UI.Payroll

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.syrero.bamboo.UI.Common.PageTabView

class PaystubPagerAdapter(fm: FragmentManager, fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    val fragmentPages: List<Fragment> = fragments


    override fun getItem(position: Int): Fragment {
        // Returns the exact instance passed in, so each position always maps to the same fragment.
        return fragmentPages[position]
    }

    override fun getCount(): Int {
        return fragmentPages.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A fragment that is not a PaystubDetailsTab gets an empty title.
        val tabPage = fragmentPages[position] as? PaystubDetailsTab
        return tabPage?.pageTitle ?: ""
    }

    fun getTabView(position: Int, context: Context, resourceId: Int): PageTabView {
        val tabView = PageTabView(context)
        tabView.setImage(resourceId)
        // The title is read when this is called, so it shows the amount for that tab's mode at
        // that moment.
        val tabTitle = getPageTitle(position).toString()
        tabView.title = tabTitle
        return tabView
    }
}
