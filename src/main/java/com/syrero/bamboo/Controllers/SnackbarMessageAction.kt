/*
 * Snackbar text with an action button whose handler receives MainActivity.
 */
package com.syrero.bamboo.Controllers

import com.syrero.bamboo.UI.Main.MainActivity

data class SnackbarMessageAction(val message: String, val actionTitle: String, val action: (MainActivity) -> Unit)
