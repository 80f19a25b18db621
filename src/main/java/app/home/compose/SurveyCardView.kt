/*
 * Shows the feedback survey card. The integer type selects the title, subtitle and illustration
 * for SurveyType.typeA or typeB, and the title embeds the company display name. The card always
 * uses the shared call-to-action label and hides the dismiss icon.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import com.syrero.bamboodata.stores.CompanyStore

@Composable
fun showSurveyCard(type: Int, onFeedbackClicked: () -> Unit) {
    val display = CompanyStore.companyDisplayName

    // The Triple destructures into nullable values; any type other than typeA and typeB yields
    // three nulls.
    val (title, subtitle, icon) = when (type) {
        SurveyType.typeA -> {
            val title = stringResource(R.string.feedback_modal_a_label__1p, display)
            Triple(
                title,
                stringResource(R.string.feedback_modal_a_subtitle_2__1p),
                R.drawable.illustration_transform_64
            )
        }

        SurveyType.typeB -> {
            val title = stringResource(R.string.feedback_modal_b_label_1__1p, display)
            Triple(
                title,
                stringResource(R.string.feedback_modal_b_subtitle_2__1p),
                R.drawable.illustration_thinking_64
            )
        }

        else -> Triple(null, null, null)
    }

    val buttonText = stringResource(R.string.feedback_modal_call_to_action__1p)

    // Those nulls become an empty title, no subtitle line and icon resource 0. onDismissListener
    // is an empty lambda because showDismiss false hides the dismiss icon.
    showCard(
        title = title ?: "",
        subtitle = subtitle,
        iconRes = icon ?: 0,
        buttonText = buttonText,
        showDismiss = false,
        onDismissListener = {},
        onButtonListener = onFeedbackClicked
    )
}
