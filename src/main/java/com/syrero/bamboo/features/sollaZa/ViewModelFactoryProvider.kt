/*
 * Returns the back-stack entry's default view-model factory; the lazily held entry is resolved on
 * first access.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

internal class ViewModelFactoryProvider(
    private val entry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = entry.value.defaultViewModelProviderFactory
}
