package modifiers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

/**
 * The frame of a block of placeholder lines: full width, and hidden from accessibility services,
 * as the lines only stand in for content that is still loading.
 */
fun Modifier.placeHolderContainer(): Modifier = this.fillMaxWidth().clearAndSetSemantics { }
