@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package minotec.card

import androidx.compose.foundation.layout.ContextualFlowRowOverflowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.minotec.R
import com.syrero.android.models.minoTec.tags.EllipsesTag

/**
 * Composable content used by the tags view
 */
internal object ECTagsViewComposables {

    /**
     * Ellipsis tag which is used to show that there are more tags than we can display
     */
    internal val ellipsesTagContent: @Composable ContextualFlowRowOverflowScope.() -> Unit = {
        val remainingTags = totalItemCount - shownItemCount
        if (remainingTags != 0) {
            // Added only when the row hid some tags: 7 tags with 5 shown leaves 2 and adds the
            // ellipsis, while 5 of 5 leaves 0 and adds nothing.
            val ellipsesTag = EllipsesTag(stringResource(R.string.ellipses))
            TagView(ellipsesTag)
        }
    }
}
