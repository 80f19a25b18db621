/*
 * Bundles a content type, an item count and composable content that takes an optional Int.
 */
package app.compose.views

import androidx.compose.runtime.Composable

data class ChildLayout(
    val contentType: String = "",
    val content: @Composable (Int?) -> Unit = {},
    val itemCount: Int = 0,
)
