/*
 * Holds composable lambdas as object fields, so each instance is created once and reused by every
 * caller. Two are spacer items for a lazy list, and one previews EncoreTabBar with six fixed tabs
 * and a no-op change callback.
 */
package encore.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme

object EncoreTabBarSingletons {
    
    /**
     * Only start padding sizes this Spacer, so it is medium spacing wide and zero high.
     */
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(start = EncoreTheme.spacing.medium))
    }
    
    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(start = EncoreTheme.spacing.medium))
    }
    
    val tabBarPreviewLambda: @Composable () -> Unit = {
        EncoreTabBar(
            tabs = listOf(
                "Home",
                "Inbox",
                "My Info",
                "People",
                "Files",
                "More"
            ),
            onTabChanged = {}
        )
    }
}
