/*
 * Returns the back stack entry's ViewModelStore, so ViewModels live as long as that entry.
 */
package com.syrero.bamboo.features.home

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class NavViewModelStoreProvider(private val lazy: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
