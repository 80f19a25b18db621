/*
 * Draws one full-width header row whose text and icon both follow isHidden, with name filled into
 * the chosen string resource.
 */
package app.feedback.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrero.bamboo.R
import compose.basicviews.HeaderView
import theme2.Dimens

@Composable
fun FormVisibilityRow(
    isHidden: Boolean,
    name: String?,
    isHeader: Boolean = false
) {
    // Header rows are shifted 16dp to the left; other rows stay in place.
    val offset = if (isHeader) {
        (-16).dp
    } else {
        0.dp
    }

    val visibilityText = if (isHidden) {
        // A null name is passed as an empty string, so the format argument is never null.
        stringResource(id = R.string.performance_feedback_form_edit_filter_hidden_description, name.orEmpty())
    } else {
        stringResource(id = R.string.performance_feedback_form_edit_filter_shown_description, name.orEmpty())
    }

    val visibilityIcon = if (isHidden) {
        R.drawable.ic_visibility_off
    } else {
        R.drawable.ic_visibility
    }

    // The Box gives HeaderView the full width; the top padding comes from Dimens.spacing.
    Box(modifier = Modifier.fillMaxWidth()) {
        HeaderView(
            title = visibilityText,
            modifier = Modifier
                .padding(top = Dimens.spacing)
                .offset(x = offset),
            iconRes = visibilityIcon
        )
    }
}
