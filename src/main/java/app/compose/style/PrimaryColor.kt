package app.compose.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme2.LocalColors

/** The current theme's primary (brand) colour. */
@Composable
fun primaryColor(): Color = LocalColors.current.primary
