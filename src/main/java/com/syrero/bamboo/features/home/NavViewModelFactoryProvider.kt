/*
 * Supplies the back stack entry's default ViewModel factory, resolving the Lazy entry only when
 * invoked.
 */
package com.syrero.bamboo.features.home

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class NavViewModelFactoryProvider(private val lazy: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = lazy.value.defaultViewModelProviderFactory
}
