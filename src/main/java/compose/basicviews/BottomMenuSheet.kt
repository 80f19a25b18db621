/*
 * Shows caller content in a Material 3 modal bottom sheet with a configurable container color,
 * passing dismissal back to the caller.
 */
package compose.basicviews

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme2.LocalAppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomMenuSheet(
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    backgroundColor: Color = LocalAppColors.current.defaultLight,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // isVisible only decides whether the half-expanded state is skipped; it does not show or hide
    // the sheet, which appears whenever this composable is in the composition.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = isVisible
    )

    ModalBottomSheet(
        sheetState = bottomSheetState,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        containerColor = backgroundColor
    ) {
        content()
    }
}
