/*
 * Each call resolves the back stack entry for the given destination id through the fragment's nav
 * controller; a missing entry makes the lookup throw.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class NavBackStackEntryAltProvider(
    private val fragment: Fragment,
    private val id: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(id)
}
