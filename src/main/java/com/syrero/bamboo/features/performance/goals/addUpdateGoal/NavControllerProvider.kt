/*
 * On each call, looks up the back stack entry for the given destination id through the fragment's
 * NavController, which throws if that destination is absent.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavControllerProvider(private val fragment: Fragment, private val id: Int) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(id)
}
