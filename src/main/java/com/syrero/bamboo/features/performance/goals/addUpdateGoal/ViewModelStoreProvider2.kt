/*
 * Returns the ViewModelStore of a back stack entry, so view models placed in it live as long as
 * that entry rather than one fragment. The Lazy entry is resolved only when invoke first runs.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider2(
    val backStackEntry: Lazy<NavBackStackEntry>
) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
