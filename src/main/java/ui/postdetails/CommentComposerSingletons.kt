/*
 * Holds one composable lambda that draws the comment composer icon, at TEENY_10 size and tinted
 * with the theme's accent icon colour.
 */
package ui.postdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.encore.theme.EncoreTheme
import encore.components.images.EncoreImage
import app.minotec.MinoTecIcons
import app.encore.theme.IconSize

object CommentComposerSingletons {
	/**
	 * Built once when the object initializes, so every caller gets the same lambda instance.
	 */
	val content: @Composable () -> Unit = {
		EncoreImage(
			resId = MinoTecIcons.commentComposerIcon,
			iconSize = IconSize.TEENY_10,
			colorFilter = ColorFilter.tint(
				color = EncoreTheme.colors.icon.accent
			)
		)
	}
}
