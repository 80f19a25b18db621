/*
 * Gives the lazy back stack entry's view-model store, resolving the entry on first call.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

internal class ViewModelStoreProvider(
    private val owner: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
