/*
 * Wraps a fragment in a function that always returns that same fragment.
 */
package com.syrero.bamboo.features.home

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
