/*
 * Builds the benefits enrollment home card and passes it to showCard. The message line is present
 * only when a date is supplied.
 */
package app.home.compose

import com.syrero.android.helpers.DateFormats
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import java.util.Date

@Composable
fun BenefitsEnrollmentCardView(onStartBenefitEnrollment: () -> Unit, isEnrollmentOpen: Boolean, date: Date?) {

    val title = stringResource(id = R.string.benefits_enrollment_open)

    val dateString = date?.let { DateFormats.dateFormat().format(it) }
    val message = dateString?.let { stringResource(R.string.benefits_enrollment_ends_with_date, it) }

    val buttonLabel = if (isEnrollmentOpen) { stringResource(R.string.start_benefits_enrollment) } else { stringResource(R.string.review_benefits_enrollment) }

    // Dismissal does nothing here. Open and closed enrollment differ only in the button label; the
    // button callback is the same in both cases.
    showCard(title, message, R.drawable.ic_enrollment_ended, buttonLabel, false, {  }, onStartBenefitEnrollment)
}
