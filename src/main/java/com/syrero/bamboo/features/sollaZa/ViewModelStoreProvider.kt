/*
 * Returns the view-model store of the lazily resolved back-stack entry, scoping models to that
 * entry.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

internal class ViewModelStoreProvider(
    private val entry: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = entry.value.viewModelStore
}
