/*
 * Renders a row that compares the hours of one time entry with the day's total, each shown as a
 * centred title over a formatted hours value. EntryVsDayTotal lays out the row and the optional
 * divider, and the private TimeTotal draws each column. Nothing is stored, so each recomposition
 * formats the doubles passed in.
 */
package app.timeentry.picker

import com.syrero.bamboo.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.util.formatHoursAndMinutes
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun EntryVsDayTotal(
    entryHours: Double,
    dayHours: Double,
    showDayTotal: Boolean = true,
    visible: Boolean = true
) {
    // When hidden, nothing is emitted at all, so the surrounding layout gets no empty row and no
    // padding.
    if (!visible) return
    // The minimum intrinsic height bounds the row to its tallest column, which lets the divider's
    // fillMaxHeight match the text height instead of growing to all the space available.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.Spacing.sizeMedium)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TimeTotal(title = stringResource(R.string.this_entry), hours = entryHours)
        // With showDayTotal false, only the entry column remains and dayHours is ignored.
        if (showDayTotal) {
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(DividerDefaults.Thickness),
                color = LocalColors.current.divider()
            )
            TimeTotal(title = stringResource(R.string.today), hours = dayHours)
        }
    }
}

@Composable
private fun TimeTotal(title: String, hours: Double) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.sizeSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = LocalColors.current.labelColor(),
            fontSize = AppTypography.labelFontSize()
        )
        Text(
            text = hours.formatHoursAndMinutes(),
            color = LocalColors.current.valueColor(),
            fontSize = AppTypography.valueFontSize()
        )
    }
}
