/*
 * Uses the caller's extras function when given, otherwise the back stack entry's default creation
 * extras, resolving the entry only on invoke.
 */
package com.syrero.bamboo.features.home

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class NavCreationExtrasProvider(private val function: (() -> CreationExtras)?, private val lazy: Lazy<NavBackStackEntry>) : () ->
CreationExtras {
    override fun invoke(): CreationExtras =
        function?.invoke() ?: lazy.value.defaultViewModelCreationExtras
}
