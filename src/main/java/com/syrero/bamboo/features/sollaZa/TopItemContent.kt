/*
 * Draws the list's first item by asking the fragment for the generic chat message with its flag
 * set to true.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TopItemContent(private val fragment: ChatFragment) {
    @Composable
    fun renderTopItem(scope: LazyItemScope) {
        fragment.renderGenericChat(true)
    }
}
