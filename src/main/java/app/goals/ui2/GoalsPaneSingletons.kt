/*
 * Holds two composable lambdas as fixed values. One lays out a centered, padded column that shows
 * the goals title, for use as a lazy list item. The other renders GoalsView with a freshly built
 * GoalsState, an empty view state and a callback that does nothing.
 */
package app.goals.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import performance.goals.GoalsState
import performance.goals.GoalsStrings

object GoalsPaneSingletons {
    /**
     * Because this is a val on an object, every access returns the same lambda instance. The
     * column fills the item's space and centers the title both vertically and horizontally.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit =
        {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            horizontal = EncoreTheme.spacing.small,
                            vertical = EncoreTheme.spacing.small,
                        ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(GoalsStrings.title),
                )
            }
        }

    val contentLambda: @Composable () -> Unit =
        {
            GoalsView(GoalsState(), ViewState.Empty, {})
        }
}
