/*
 * Supplies two lazy list item lambdas with identical bodies: each, when invoked as item content,
 * emits a horizontal Spacer as wide as the theme's item spacing, read from EncoreTheme during
 * composition.
 */
package notifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme

internal object NotificationsViewComposables {
    val firstSpacerItem: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.width(EncoreTheme.spacing.itemSpacing))
    }
    val secondSpacerItem: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.width(EncoreTheme.spacing.itemSpacing))
    }
}
