/*
 * Supplies view-model creation extras from the caller's provider. It falls back to the back-stack
 * entry's defaults when that provider is absent or returns null.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val entry: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProvider?.invoke() ?: entry.value.defaultViewModelCreationExtras
}
