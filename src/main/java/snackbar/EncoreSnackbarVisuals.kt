/*
 * Describes one Encore snackbar: the standard SnackbarVisuals fields plus an Encore type and extra
 * optional fields.
 */
package snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class EncoreSnackbarVisuals(
  override val message: String,
  override val actionLabel: String? = null,
  override val duration: SnackbarDuration = SnackbarDuration.Short,
  override val withDismissAction: Boolean = false,
  val encoreSnackbarType: EncoreSnackbarType = EncoreSnackbarType.Informational,
  val acceptAction: (() -> Unit)? = null,
  val dismissAction: (() -> Unit)? = null,
  val messageResId: Int? = null,
  val messageArgs: List<Any> = emptyList(),
) : SnackbarVisuals
