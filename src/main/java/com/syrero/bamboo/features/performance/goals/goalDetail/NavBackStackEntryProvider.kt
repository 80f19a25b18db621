/*
 * On every call, finds the back stack entry with the given destination id through the fragment's
 * nav controller, which throws if none exists.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class NavBackStackEntryProvider(
    private val fragment: Fragment,
    private val id: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(id)
}
