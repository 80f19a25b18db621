/*
 * Returns the ViewModelStore of the Lazy's owner, resolving the owner only when invoked, not at
 * construction.
 */
package com.syrero.bamboo.features.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
