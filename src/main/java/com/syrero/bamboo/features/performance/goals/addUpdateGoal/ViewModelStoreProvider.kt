/*
 * Yields the view model store of a lazily resolved back stack entry, which is resolved on the
 * first call only.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ViewModelStoreProvider(private val backStackEntry: Lazy<NavBackStackEntry>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
