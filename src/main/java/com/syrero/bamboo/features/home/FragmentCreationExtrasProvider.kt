/*
 * Supplies ViewModel creation extras: the caller's function wins when given, else the owner's
 * default extras if it has a default factory, else CreationExtras.Empty, with the Lazy owner
 * resolved only on invoke.
 */
package com.syrero.bamboo.features.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(private val function: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () ->
CreationExtras {
    override fun invoke(): CreationExtras =
        function?.invoke()
            ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
