/*
 * Provides one composable lambda that draws a large IconPlaceholder each time it is invoked.
 */
package app.goals.addupdate

import androidx.compose.runtime.Composable
import app.compose.images.IconSize
import app.compose.widgets.IconPlaceholder

object ShareGoalComposables {

    val loadContent: @Composable () -> Unit = {
        IconPlaceholder(2, IconSize.LARGE)
    }
}
