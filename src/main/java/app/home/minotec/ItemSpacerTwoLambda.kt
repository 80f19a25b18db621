/*
 * Draws a horizontal gap between lazy list items, sized by the theme's item spacing.
 */
package app.home.minotec

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme

internal object ItemSpacerTwoLambda {
	@Composable
	fun RenderSpacerItem(
		item: LazyItemScope,
	) {
		// Only the width is set, taken from EncoreTheme.spacing.itemSpacing.
		Spacer(modifier = Modifier.width(EncoreTheme.spacing.itemSpacing))
	}
}
