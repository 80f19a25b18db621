/*
 * Supplies creation extras: the producer's non-null result wins, and otherwise the lazy back stack
 * entry is resolved for its default extras.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.value.defaultViewModelCreationExtras
    }
}
