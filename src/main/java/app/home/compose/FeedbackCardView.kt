/*
 * Renders the feedback home card by handing showCard a localized title and button label, a
 * lightbulb icon and no subtitle, and passes both callbacks through unchanged.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R

@Composable
fun FeedbackCardView(onStartFeedback: () -> Unit, onDismissFeedback: () -> Unit) {
    showCard(
        title = stringResource(R.string.feedback_card_title),
        subtitle = null,
        iconRes = R.drawable.ic_feedback_lightbulb,
        buttonText = stringResource(R.string.share_thoughts),
        onDismissListener = onDismissFeedback,
        onButtonListener = onStartFeedback,
    )
}
