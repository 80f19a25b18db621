/*
 * Shows a bottom menu with rename, share and delete rows, and delete's text uses the theme's error
 * colour. Each row calls onDismissRequest first and then its own listener.
 */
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

    // isVisible is read on each recomposition, and when it returns false nothing is composed.
    if(!isVisible()) return

    BottomMenuSheet(
        onDismissRequest = onDismissRequest,
        content = {
            if(showRename == true) {
                // Added only when showRename is exactly true, so a null value hides the rename row
                // just as false does.
                BottomSheetRow(
                    textRes = 2132018779,
                    iconRes = 2131231264,
                    onClick = {
                        onDismissRequest()
                        renameListener()
                    }
                )
            }
            BottomSheetRow(
                textRes = 2132018922,
                iconRes = 2131231667,
                onClick = {
                    onDismissRequest()
                    shareListener()
                }
            )
            BottomSheetRow(
                textRes = 2132017630,
                textColor = LocalColors.current.getError(),
                iconRes = 2131231436,
                onClick = {
                    onDismissRequest()
                    deleteListener()
                }
            )
        }
    )
}
