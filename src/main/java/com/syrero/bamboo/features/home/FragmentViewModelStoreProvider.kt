package com.syrero.bamboo.features.home

import androidx.fragment.app.U_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner arrives lazily, so the store is looked up only when invoked.
 */
class FragmentViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = U_2.a(lazy).viewModelStore
}
