/*
 * Builds the hiring setup card through showCard, with a title, no subtitle and the hiring pipeline
 * icon; both callbacks pass straight through.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R

@Composable
fun HiringHomeCard(onDismiss: () -> Unit, onButtonClick: () -> Unit) {
    val title = stringResource(R.string.lets_get_started)
    // Despite its name, this string becomes the button label, not a subtitle.
    val subTitle = stringResource(R.string.setup_hiring_linked)

    showCard(
        title = title,
        subtitle = null,
        buttonText = subTitle,
        iconRes = R.drawable.hiring_pipeline_icon,
        onDismissListener = onDismiss,
        onButtonListener = onButtonClick,
    )
}
