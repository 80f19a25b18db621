/*
 * Picks the text and icon for a self or team assessment card from the HolidayScope value and hands
 * them to showCard, leaving the dismiss icon at its default of shown.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home.HolidayScope
import com.syrero.bamboo.R

@Composable
fun showAssessments(
    type: HolidayScope,
    onStartAssessment: () -> Unit,
    onDismissAssessment: () -> Unit
) {
    val title: String
    val subtitle: String
    val icon: Int

    // The when covers both HolidayScope values, so title, subtitle and icon are each assigned once
    // before use.
    when (type) {
        HolidayScope.SELF -> {
            title = stringResource(R.string.check_in_home_module_header__1p)
            subtitle = stringResource(R.string.check_in_home_module_subtitle__1p)
            icon = R.drawable.empty_bell_2067
        }

        HolidayScope.TEAM -> {
            title = stringResource(R.string.feedback_home_module_header__1p)
            subtitle = stringResource(R.string.feedback_home_module_subtitle__1p)
            icon = R.drawable.local_list_24
        }
    }

    // The resolved subtitle string becomes the button label, and subtitle is passed as null so no
    // second text line is drawn.
    showCard(
        title = title,
        subtitle = null,
        iconRes = icon,
        buttonText = subtitle,
        onDismissListener = onDismissAssessment,
        onButtonListener = onStartAssessment
    )
}
