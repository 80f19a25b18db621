package com.syrero.bamboo.Controllers

import android.text.Spanned

/**
 * A special snackbar message that uses a spanned versus a simple string.
 */
data class SnackbarMessageSpanned(val spanned: Spanned)
