/*
 * Returns the view-model store of the lazily resolved back stack entry, scoping view models to it.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

internal class ViewModelStoreAltProvider(
    private val owner: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
