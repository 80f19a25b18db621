@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package features.minoTec

import androidx.compose.foundation.layout.ContextualFlowRowOverflowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.android.models.minoTec.tags.EllipsesTag
import minotec.card.TagView

/**
 * Held in an object, so the flow row always receives this same overflow lambda instance.
 */
object PostSummarySingletons {
    // Shows an ellipsis tag when not all items fit in the flow row.
    val overflowLambda: @Composable ((ContextualFlowRowOverflowScope) -> Unit) = { scope ->
        if (scope.totalItemCount - scope.shownItemCount != 0) {
            TagView(EllipsesTag(stringResource(2132019053)))
        }
    }
}
