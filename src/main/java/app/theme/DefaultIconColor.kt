package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.encore.theme.EncoreTheme

/** The colour of an icon that is given none: the theme's standard icon colour. */
@Composable
fun defaultIconColor(): Color = EncoreTheme.colors.icon.standard
