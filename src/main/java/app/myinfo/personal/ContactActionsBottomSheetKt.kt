/*
 * Renders a sheet of contact actions whose buttons only forward their clicks to the caller's
 * lambdas; none of them calls onDismissRequest, so closing the sheet after an action is the
 * caller's job.
 */
package app.myinfo.personal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bottomsheets.EncoreBottomSheet
import bottomsheets.EncoreButton
import resources.R
import app.encore.theme.EncoreTheme

/**
 * Contact actions bottom sheet.
 * Buttons in order: update photo, add contact, share contact, remove photo.
 * The photo buttons are shown only when their flags are set.
 */
@Composable
fun show(
  onDismissRequest: () -> Unit,
  onAddContact: () -> Unit,
  onShareContact: () -> Unit,
  showUpdatePhoto: Boolean = false,
  onUpdateEmployeePhoto: () -> Unit,
  showRemovePhoto: Boolean = false,
  onRemovePhoto: () -> Unit = {},
) {
  // onDismissRequest is handed only to the sheet itself, never to any of the buttons.
  EncoreBottomSheet(
    onDismissRequest = onDismissRequest,
    content = {
      Column(
        modifier = Modifier.padding(bottom = EncoreTheme.spacing.sheetBottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // onUpdateEmployeePhoto has no default, so it must be supplied even when this flag is
        // false and the button stays hidden.
        if (showUpdatePhoto) {
          EncoreButton(
            text = stringResource(R.string.update_employee_photo),
            onClick = onUpdateEmployeePhoto,
          )
        }

        EncoreButton(
          text = stringResource(R.string.add_contact),
          onClick = onAddContact,
        )

        EncoreButton(
          text = stringResource(R.string.share_contact),
          onClick = onShareContact,
        )

        // onRemovePhoto defaults to a no-op, so setting this flag without passing a handler shows
        // a button that does nothing.
        if (showRemovePhoto) {
          EncoreButton(
            text = stringResource(R.string.remove_photo),
            onClick = onRemovePhoto,
          )
        }
      }
    },
  )
}
