/*
 * Shows the localized rename text without a row scope, through
 * RenameFileDialogSingletons.noScopeLabelLambda.
 */
package calmeza.composables

import calmeza.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object RenameNoScopeLabel {
	@Composable
	fun renderLabel() {
		Text(text = stringResource(R.string.rename))
	}
}
