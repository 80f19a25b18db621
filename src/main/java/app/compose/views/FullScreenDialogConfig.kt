package app.compose.views

import compose.basicviews.FooterViewComposeConfig

import androidx.compose.ui.graphics.Color

import androidx.compose.runtime.Composable

/**
 * @param title - required
 * @param description - nullable
 * @param imageResId - nullable
 * @param imageTint - nullable
 * @param extraView - nullable. An additional composable view
 * @param footerConfig - nullable
 */
data class FullScreenDialogConfig(
    var title: String,
    var description: String? = null,
    var imageResId: Int? = null,
    /** Tint for the image. */
    val imageTint: Color? = null,
    val extraView: (@Composable () -> Unit)? = null,
    var footerConfig: FooterViewComposeConfig? = null,
)
