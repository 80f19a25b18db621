/*
 * Hands back the fragment's arguments bundle on each call, throwing IllegalStateException when
 * none are set.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
