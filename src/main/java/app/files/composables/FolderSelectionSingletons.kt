/*
 * Holds the field's label content as one shared composable lambda that shows the localized folder
 * string.
 */
package app.files.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R

internal object FolderSelectionSingletons {
    val lambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.folder)
        )
    }
}
