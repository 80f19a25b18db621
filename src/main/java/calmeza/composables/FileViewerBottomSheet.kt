package calmeza.composables

import androidx.compose.runtime.Composable
import app.compose.views.BottomSheetRow
import compose.basicviews.BottomMenuSheet
import theme2.LocalColors

@Composable
fun FileViewerBottomSheet(
    showRename: Boolean? = true,
    isVisible: () -> Boolean,
    onDismissRequest: () -> Unit,
    renameListener: () -> Unit,
    shareListener: () -> Unit,
    deleteListener: () -> Unit
) {

    // isVisible is called on each composition, and while it returns false the sheet is not
    // composed at all.
    if(!isVisible()) return

    // Each row closes the sheet before calling its listener.
    BottomMenuSheet(
        onDismissRequest = onDismissRequest,
        content = {
            if(showRename == true) {
                // A null showRename hides this row, just as false does.
                BottomSheetRow(
                    titleId = 2132018779,
                    iconId = 2131231264,
                    onClick = {
                        onDismissRequest()
                        renameListener()
                    }
                )
            }
            BottomSheetRow(
                titleId = 2132018922,
                iconId = 2131231667,
                onClick = {
                    onDismissRequest()
                    shareListener()
                }
            )
            BottomSheetRow(
                titleId = 2132017630,
                titleColor = LocalColors.current.error,
                iconId = 2131231436,
                onClick = {
                    onDismissRequest()
                    deleteListener()
                }
            )
        }
    )
}
