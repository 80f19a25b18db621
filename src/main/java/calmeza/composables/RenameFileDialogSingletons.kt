/*
 * Keeps three composable lambdas for the rename dialog, each built once and reused. Two are
 * row-scoped button labels, for cancel and OK. The third is an unscoped rename label.
 */
package calmeza.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object RenameFileDialogSingletons {
	val dismissButtonLambda: @Composable RowScope.() -> Unit = { RenameDismissLabel.renderLabel(this) }
	val confirmButtonLambda: @Composable RowScope.() -> Unit = { RenameConfirmLabel.renderLabel(this) }
	val noScopeLabelLambda: @Composable () -> Unit = { RenameNoScopeLabel.renderLabel() }
}
