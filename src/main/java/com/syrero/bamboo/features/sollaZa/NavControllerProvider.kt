/*
 * Looks up the back-stack entry for the given destination id through the fragment's navigation
 * controller on each call.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class NavControllerProvider(
    private val fragment: Fragment,
    private val id: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        // Throws if no entry with that id is on the back stack.
        return fragment.findNavController().getBackStackEntry(id)
    }
}
