package app.compose.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme2.LocalColors

/** The tint of an icon that is given none: the current theme's icon tint. */
@Composable
fun defaultIconTint(): Color = LocalColors.current.iconTint
