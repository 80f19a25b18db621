/*
 * Returns view-model creation extras from the optional producer. Only when the producer is absent
 * or yields null does it force the lazy back stack entry and use that entry's default extras.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class CreationExtrasAltProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.value.defaultViewModelCreationExtras
    }
}
