/*
 * A zero-argument function returning the default ViewModelProvider factory of a back stack entry.
 * The Lazy entry is resolved on the first invoke, not when this object is built, so building it
 * does not touch the back stack.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    val backStackEntry: Lazy<NavBackStackEntry>
) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}
