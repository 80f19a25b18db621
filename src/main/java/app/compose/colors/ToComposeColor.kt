package app.compose.colors

import androidx.compose.ui.graphics.Color

/** An ARGB colour int (as the company colour is stored) as a Compose colour. */
fun Int.toComposeColor(): Color = Color(this)
