/*
 * Draws the heading of a change history view as a column with the date label in bold, a caption
 * with the time worked, and a divider under both. The caption's wording comes from a plural
 * resource chosen by the count.
 */
package changehistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import app.compose.views.horizontalLineDivider as HorizontalLineDivider
import com.syrero.bamboo.R
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun ChangeHistoryHeader(dateLabel: String, hoursAndMinutes: String, count: Int) {
    Column(
        modifier = Modifier.padding(start = Dimens.small, top = Dimens.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = dateLabel,
            modifier = Modifier.padding(bottom = Dimens.large),
            color = LocalColors.current.primaryText,
            fontSize = AppTypography.label,
            fontWeight = FontWeight.Bold
        )
        // The count is used twice: it picks the plural form, and it is also the second format
        // argument after hoursAndMinutes, so the resource's placeholders must expect them in that
        // order.
        Text(
            text = pluralStringResource(R.plurals.time_worked, count, hoursAndMinutes, count),
            modifier = Modifier.padding(bottom = Dimens.small),
            color = LocalColors.current.secondaryText,
            fontSize = AppTypography.caption
        )
        HorizontalLineDivider()
    }
}
