/*
 * Simplest snackbar message: plain text with no action.
 */
package com.syrero.bamboo.Controllers

data class SnackbarMessageString(val message: String)
