/*
 * Supplies CreationExtras for creating a view model: the caller's producer wins when it is given,
 * and otherwise the back stack entry's default extras are used. The entry is read from the Lazy
 * only on that fallback path.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    val extrasProducer: Function0<CreationExtras>?,
    val backStackEntry: Lazy<NavBackStackEntry>
) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // If extrasProducer is null, or it returns null, the result comes from the entry's
        // defaultViewModelCreationExtras.
        return extrasProducer?.invoke()
            ?: backStackEntry.value.defaultViewModelCreationExtras
    }
}
