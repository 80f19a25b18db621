package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/**
 * The back stack entry is resolved only when the producer is missing or returns null.
 */
class DefaultCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<CreationExtras> {
    // Falls back to the back stack entry's extras when no producer gives any
    override fun invoke(): CreationExtras =
        ((if (extrasProducer != null) extrasProducer.invoke() else null)) ?: backStackEntry.value.defaultViewModelCreationExtras
}
