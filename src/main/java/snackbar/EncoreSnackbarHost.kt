/*
 * Renders queued snackbars from a SnackbarHostState in the Encore theme. The host passes each
 * shown SnackbarData to a private content composable. That composable picks a feedback container
 * color and icon from the visuals' type and adds action and close buttons only when the visuals
 * ask for them. It then lays the icon beside the message. Button clicks report back to the host
 * state through performAction or dismiss, which complete the caller's pending showSnackbar call.
 */
package snackbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import icons.SnackbarIcons
import encore.components.images.iconContent
import app.encore.theme.EncoreTheme

@Composable
fun EncoreSnackbarHost(
  snackbarHostState: SnackbarHostState,
) {
  // The host shows one snackbar at a time from this state, so callers must call showSnackbar on
  // the same state object they pass here.
  SnackbarHost(
    hostState = snackbarHostState,
    snackbar = { EncoreSnackbarContent(it) },
  )
}

@Composable
private fun EncoreSnackbarContent(
  data: SnackbarData,
) {
  val visuals = data.visuals as? EncoreSnackbarVisuals
  // Visuals of another type get the same styling as a trial snackbar
  val (containerColor, iconResId) =
    when (visuals?.encoreSnackbarType) {
      EncoreSnackbarType.Informational -> EncoreTheme.colors.feedback.informational to SnackbarIcons.informational
      EncoreSnackbarType.Caution -> EncoreTheme.colors.feedback.caution to SnackbarIcons.caution
      EncoreSnackbarType.Critical -> EncoreTheme.colors.feedback.critical to SnackbarIcons.critical
      EncoreSnackbarType.Success -> EncoreTheme.colors.feedback.success to SnackbarIcons.success
      EncoreSnackbarType.Trial, null -> EncoreTheme.colors.feedback.trial to SnackbarIcons.trial
    }

  // Null when actionLabel is null, so Snackbar leaves the action slot empty; a label of "Retry"
  // yields a TextButton reading Retry.
  val action =
    data.visuals.actionLabel?.let { actionLabel ->
      @Composable {
        TextButton(
          onClick = { data.performAction() },
          colors =
            ButtonDefaults.buttonColors(
              containerColor = containerColor,
              contentColor = EncoreTheme.colors.onFeedback.primary,
            ),
        ) {
          Text(
            text = actionLabel,
            style = EncoreTheme.fontSize.body,
            fontWeight = FontWeight.Medium,
          )
        }
      }
    }

  // takeIf turns withDismissAction = false into null, which leaves the close button out.
  val dismissAction =
    data.visuals.takeIf { it.withDismissAction }?.let {
      @Composable {
        IconButton(
          onClick = { data.dismiss() },
          colors =
            IconButtonDefaults.iconButtonColors(
              containerColor = containerColor,
              contentColor = EncoreTheme.colors.onFeedback.primary,
            ),
        ) {
          Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
          )
        }
      }
    }
  Snackbar(
    modifier =
      Modifier.padding(
        horizontal = EncoreTheme.spacing.horizontal,
        vertical = EncoreTheme.spacing.vertical,
      ),
    action = action,
    dismissAction = dismissAction,
    containerColor = containerColor,
    actionContentColor = EncoreTheme.colors.onFeedback.primary,
    dismissActionContentColor = EncoreTheme.colors.onFeedback.primary,
    contentColor = EncoreTheme.colors.text.onFeedback,
  ) {
    // Icon and message share one row, spaced by the inline spacing and centered vertically so the
    // icon lines up with the message.
    Row(
      horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.inline),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      iconContent(
        iconResId = iconResId,
        iconColor = EncoreTheme.colors.onFeedback.primary,
      )

      // The message comes straight from the visuals of any type, so non-Encore visuals still show
      // their text.
      Text(
        text = data.visuals.message,
        style = EncoreTheme.fontSize.body,
        fontWeight = FontWeight.Medium,
      )
    }
  }
}
