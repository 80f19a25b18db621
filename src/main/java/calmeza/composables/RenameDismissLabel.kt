/*
 * Shows the localized cancel text as row-scoped button content, used by RenameFileDialogSingletons
 * as the dismiss button label.
 */
package calmeza.composables

import calmeza.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object RenameDismissLabel {
	@Composable
	fun renderLabel(scope: RowScope) {
		Text(text = stringResource(R.string.cancel))
	}
}
