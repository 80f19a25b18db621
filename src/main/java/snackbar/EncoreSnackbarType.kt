/*
 * Lists the feedback kinds that select a snackbar's color and icon.
 */
package snackbar

enum class EncoreSnackbarType {
  Informational,
  Trial,
  Caution,
  Critical,
  Success,
}
