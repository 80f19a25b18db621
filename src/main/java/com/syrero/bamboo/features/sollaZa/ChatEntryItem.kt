/*
 * Renders the chat entry at a list position by looking it up in the captured list and handing it
 * to the fragment's renderer.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrero.android.models.answers.SollaZaChatEntry

internal class ChatEntryItem(
    private val items: List<SollaZaChatEntry>,
    private val fragment: ChatFragment
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an out-of-range index throws.
        val entry = items[index]
        fragment.renderChatEntry(entry)
    }
}
