/*
 * Shows the localized OK text as row-scoped button content, used by RenameFileDialogSingletons as
 * the confirm button label.
 */
package calmeza.composables

import calmeza.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object RenameConfirmLabel {
	@Composable
	fun renderLabel(scope: RowScope) {
		Text(text = stringResource(R.string.ok))
	}
}
