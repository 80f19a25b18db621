/*
 * Returns, on each call, the fragment's NavController back stack entry for the given destination
 * id; getBackStackEntry throws when that id is absent.
 */
package com.syrero.bamboo.features.home

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class BackStackEntryProvider(private val fragment: Fragment, private val id: Int) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(id)
}
