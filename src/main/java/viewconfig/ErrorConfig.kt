package viewconfig

import androidx.annotation.ColorInt

/**
 * What an InlineErrorView shows: a title, an optional detail line whose [detailHighlight] part is
 * drawn in [tintColor] and answers taps with [onTap], and an optional spoken description that
 * replaces the joined title and detail.
 */
data class ErrorConfig(
    val title: String,
    val detail: String? = null,
    val detailHighlight: String? = null,
    @ColorInt val tintColor: Int? = null,
    val onTap: (() -> Unit)? = null,
    val contentDescription: String? = null,
)
