/*
 * Pager adapter that remembers each live page fragment by position so that other code can reach it
 * through getFragment. instantiateItem records the fragment and destroyItem drops it, and
 * subclasses only supply the page count.
 */
package com.syrero.bamboodata.sharedFunctionality

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.lang.ref.WeakReference

abstract class RegisteredPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * These are weak references, so getFragment returns null for a position that was never
     * instantiated, has been destroyed or has been collected.
     */
    private val fragments = SparseArray<WeakReference<Fragment>>()

    fun getFragment(position: Int): Fragment? = fragments[position]?.get()

    override fun getCount(): Int = getPageCount()

    protected abstract fun getPageCount(): Int

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, WeakReference(fragment))
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }
}
