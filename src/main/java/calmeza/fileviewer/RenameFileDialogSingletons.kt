/*
 * Keeps the rename dialog's composable lambdas as shared objects. The button labels and body text
 * come from string resources, and one lambda builds the dialog itself with fixed arguments.
 */
package calmeza.fileviewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import calmeza.CompanyFileStrings

internal object RenameFileDialogSingletons {
    val firstTextButtonContent: (@Composable RowScope.() -> Unit) = {
        Text(text = stringResource(CompanyFileStrings.firstButton))
    }

    val secondTextButtonContent: (@Composable RowScope.() -> Unit) = {
        Text(text = stringResource(CompanyFileStrings.secondButton))
    }

    val textContent: (@Composable () -> Unit) = {
        Text(text = stringResource(CompanyFileStrings.textContent))
    }

    /**
     * Renders the dialog already open with a fixed file name and callbacks that ignore their
     * input.
     */
    val dialogContent: (@Composable () -> Unit) = {
        RenameFileDialog(
            fileName = "test",
            showRenameDialog = true,
            onDismissRequest = {},
            onSubmit = {},
            onValueChange = {}
        )
    }
}
