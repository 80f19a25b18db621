/*
 * Shows a bottom sheet of file actions, stacked top to bottom as rename, share and delete. Share
 * is always listed. Rename and delete appear only when their flags are true, and both flags
 * default to false, so a caller that passes neither gets a single share row. Each click lambda
 * goes straight to its row, and nothing here calls onDismissRequest after a click.
 */
package bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.R
import app.encore.theme.EncoreTheme

/**
 * showRename sits between required lambdas, so a caller that leaves it out must name the arguments
 * that follow it.
 */
@Composable
fun FileActionsBottomSheet(
    onDismissRequest: () -> Unit,
    onRenameClick: () -> Unit,
    showRename: Boolean = false,
    onShareClick: () -> Unit,
    showDelete: Boolean = false,
    onDeleteClick: () -> Unit,
) {
    EncoreBottomSheet(onDismissRequest = onDismissRequest) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(bottom = EncoreTheme.spacing.sheetBottom),
        ) {
            if (showRename) BottomSheetActionItem(
                text = stringResource(R.string.rename),
                iconResId = R.drawable.rename,
                onClick = onRenameClick
            )
            BottomSheetActionItem(
                text = stringResource(R.string.share),
                iconResId = R.drawable.share,
                onClick = onShareClick
            )
            // Only the delete row gets the theme's destructive icon tint, which sets it apart from
            // the other rows.
            if (showDelete) BottomSheetActionItem(
                text = stringResource(R.string.delete),
                iconResId = R.drawable.delete,
                iconTintColor = EncoreTheme.colors.destructive.iconTint,
                onClick = onDeleteClick
            )
        }
    }
}
