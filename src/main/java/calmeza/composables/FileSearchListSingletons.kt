/*
 * Holds composable lambdas, each built once, that forward to the file search top spacer, file icon
 * and bottom spacer renderers, so callers can reuse them.
 */
package calmeza.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object FileSearchListSingletons {
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = { FileSearchTopSpacer.renderSpacer(this) }
    val fileNameLambda: @Composable (String) -> Unit = { FileSearchNameLambda.renderFileIcon(it) }
    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = { FileSearchBottomSpacer.renderSpacer(this) }
}
