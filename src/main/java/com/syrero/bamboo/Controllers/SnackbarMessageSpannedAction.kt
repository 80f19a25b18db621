/*
 * Spanned snackbar text plus an action title and a MainActivity handler.
 */
package com.syrero.bamboo.Controllers

import android.text.Spanned
import com.syrero.bamboo.UI.Main.MainActivity

data class SnackbarMessageSpannedAction(val spanned: Spanned, val actionTitle: String, val action: (MainActivity) -> Unit)
