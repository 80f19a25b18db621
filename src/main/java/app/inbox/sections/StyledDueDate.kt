package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.dates.daysAwayLabel
import app.resources.R
import com.syrero.android.helpers.DateFormats
import java.util.Date

/**
 *  formats this date as a due date and appends the days away entry,
 *  styled with the given color when the days away count is positive
 */
@Composable
fun Date.toStyledDueDateText(dueDateDaysAwayColor: Color): AnnotatedString {
    val date = DateFormats.monthDayYearFormat().format(this)
    val dueDate = stringResource(R.string.dueDate, date)
    // daysAwayLabel returns both the label text and the day count. Only the count decides the
    // styling.
    val (daysAwayString, daysAwayCount) = this.daysAwayLabel()
    val dueDays = stringResource(R.string.dueDays, daysAwayString)

    return buildAnnotatedString {
        withStyle(SpanStyle()) {
            // The trailing space separates the due date from the days-away text that follows.
            append("$dueDate ")
        }
        // Only a positive count gets the given color. Zero or negative counts keep the default
        // style.
        if(daysAwayCount > 0) {
            withStyle(SpanStyle(color = dueDateDaysAwayColor)) {
                append(dueDays)
            }
        }else {
            withStyle(SpanStyle()) {
                append(dueDays)
            }
        }
    }
}
