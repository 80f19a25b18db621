/*
 * A zero-argument function that finds the back stack entry for destinationId through the
 * fragment's NavController on each call. The lookup waits until invoke runs, and getBackStackEntry
 * throws if that destination is not on the back stack.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BackStackEntryProvider(
    val fragment: Fragment,
    val destinationId: Int
) : Lambda<NavBackStackEntry>(0),
    Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(destinationId)
    }
}
