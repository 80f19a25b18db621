/*
 * Returns the lazily resolved back stack entry's default view-model factory, forcing that lookup
 * on first use.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

internal class ViewModelFactoryProvider(
    private val owner: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.value.defaultViewModelProviderFactory
}
