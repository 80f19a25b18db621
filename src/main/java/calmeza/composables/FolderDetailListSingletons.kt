/*
 * Holds two composable lambdas, each built once, that forward to the folder detail top and bottom
 * spacer renderers.
 */
package calmeza.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object FolderDetailListSingletons {
	val topSpacerLambda: @Composable LazyItemScope.() -> Unit = { FolderDetailTopSpacer.renderSpacer(this) }
	val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = { FolderDetailBottomSpacer.renderSpacer(this) }
}
