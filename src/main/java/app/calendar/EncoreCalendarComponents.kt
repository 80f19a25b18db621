/*
 * Draws a month calendar in Compose as a weekday header row and a grid of day cells in seven
 * columns. CalendarGrid passes the month's shape to BaseCalendarGrid. BaseCalendarGrid walks the
 * grid row by row and calls back once for each real day. The callback works out whether that day
 * is selectable, selected or today, and renders it through BaseDayCell. BaseDayCell turns those
 * flags into default colours, weight and border, animates its background and reports taps only
 * when enabled. A tap reports just the day number, so the caller must already know the month and
 * year.
 */
package app.calendar

import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import java.util.Calendar

/**
 * Private helper for the shared 7-column base grid layout.
 * Lays out one row per week and leaves empty cells outside the month.
 */
@Composable
private fun BaseCalendarGrid(
    firstDayOffset: Int,
    daysInMonth: Int,
    content: @Composable (day: Int, row: Int, col: Int) -> Unit
) {
    // weeks is the index of the last row, not a count; with an offset of 3 and 31 days, (3 + 31 -
    // 1) / 7 = 4, so rows 0 to 4 are drawn.
    val weeks = (firstDayOffset + daysInMonth - 1) / 7

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        for (row in 0..weeks) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0..6) {
                    // Maps a cell to a day of the month, with firstDayOffset blank cells before
                    // day 1; for offset 3, row 0 col 0 gives -2 and col 3 gives 1.
                    val day = (row * 7 + col) - firstDayOffset + 1
                    // Cells before day 1 or past the last day fall outside this range and get a
                    // blank box of the same 40dp size, so the columns stay lined up with the
                    // header.
                    if (day in 1..daysInMonth) {
                        content(day, row, col)
                    } else {
                        // empty spacer to maintain grid structure
                        Box(modifier = Modifier.size(40.dp))
                    }
                }
            }

            // The gap goes only between rows, never after the last one.
            if (row < weeks) {
                Spacer(modifier = Modifier.height(EncoreTheme.spacing.rowGap))
            }
        }
    }
}

/**
 * Shared base cell for calendar days.
 * Handles sizing, clicks, background animation, and text styling.
 */
@Composable
internal fun BaseDayCell(
    day: Int,
    isSelected: Boolean,
    isToday: Boolean,
    isEnabled: Boolean,
    // Overrides —————————————————————————————————————————————————————————————————————————————
    backgroundColor: Color = if (isSelected) companyColorStrong() else Color.Transparent,
    textColor: Color = when {
        // Selection is checked before enabled, so a selected day keeps the selected text colour
        // even when it is not selectable.
        isSelected -> EncoreTheme.colors.text.onSelected
        !isEnabled -> EncoreTheme.colors.text.muted
        else -> EncoreTheme.colors.text.primary
    },
    fontWeight: FontWeight = if (isSelected) FontWeight.Bold else if (isToday) FontWeight.SemiBold else FontWeight.Medium,
    borderStroke: BorderStroke = if (isToday && !isSelected) {
        // Today gets an outline only when it is not selected; every other cell gets a zero-width
        // transparent stroke, so the border modifier always has a value.
        BorderStroke(EncoreTheme.border.width, EncoreTheme.colors.border.highlight)
    } else BorderStroke(0.dp, Color.Transparent),
    shape: RoundedCornerShape = RoundedCornerShape(EncoreTheme.borderRadius.cell),
    // Callbacks —————————————————————————————————————————————————————————————————————————————
    onDateSelected: () -> Unit
) {
    // Animation
    val bgAnim by animateColorAsState(
        targetValue = backgroundColor,
        animationSpec = tween(durationMillis = 100),
        label = "background"
    )
    // Remembered so the cell keeps one interaction source across recompositions. In the chain
    // below, clip comes before background and clickable, so both the fill and the ripple stay
    // inside the rounded shape. enabled = isEnabled stops taps on days that are not selectable.
    val interaction = remember { MutableInteractionSource() }

    // Day cell
    Box(
        modifier = Modifier.size(40.dp).clip(shape)
            .background(color = bgAnim)
            .clickable(
                interactionSource = interaction,
                indication = ripple(),
                onClickLabel = null,
                enabled = isEnabled,
                onClick = onDateSelected
            )
            .border(borderStroke, shape)
            .padding(EncoreTheme.spacing.cellPadding),
        contentAlignment = Alignment.Center
    ) {
        // The day number is centred, with colour and weight taken from the parameters, which
        // default from the three flags.
        Text(
            text = day.toString(),
            color = textColor,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            style = EncoreTheme.fontSize.label
        )
    }
}

/**
 * Renders the days of one month as selectable cells.
 */
@Composable
fun CalendarGrid(
    firstDayOffset: Int,
    daysInMonth: Int,
    month: Int,
    year: Int,
    selectedDate: Calendar,
    today: Calendar,
    selectableDates: SelectableDates,
    onDateSelected: (Int) -> Unit
) {
    // Row and column are ignored here; only the day number matters.
    BaseCalendarGrid(firstDayOffset, daysInMonth) { day, _, _ ->
        val date = Calendar.getInstance(). apply { set(year, month, day) }
        // The date is set on a fresh Calendar from the grid's year, month and day. This means
        // month must use Calendar's zero-based month numbering, the same field compared below.
        val isEnabled = selectableDates.isSelectable(date)
        // Matched field by field on year, month and date, so the time of day in selectedDate plays
        // no part.
        val isSelected = selectedDate.get(Calendar.YEAR) == year &&
                selectedDate.get(Calendar.MONTH) == month &&
                selectedDate.get(Calendar.DATE) == day
        // The same field-by-field match against today; it drives the outline in BaseDayCell.
        val isToday = today.get(Calendar.YEAR) == year &&
                today.get(Calendar.MONTH) == month &&
                today.get(Calendar.DATE) == day

        // Keyed on the callback and the day, so each cell keeps the same click lambda across
        // recompositions until either one changes.
        val onClick = remember(onDateSelected, day) { { onDateSelected(day) } }

        // Only the flags are passed; colours, weight, border and shape come from BaseDayCell's
        // defaults.
        BaseDayCell(
            day = day,
            isSelected = isSelected,
            isToday = isToday,
            isEnabled = isEnabled,
            onDateSelected = onClick
        )
    }
}

/**
 * Renders seven weekday headers, each the uppercased first character of its name.
 * The list is indexed by Calendar.DAY_OF_WEEK (Sunday at 1); names are read from Monday (index 2)
 * round to Sunday, as the grid's columns run.
 */
@Composable
fun WeekdayHeader(weekdayNames: List<String>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Seven 40dp boxes spaced evenly, matching the cell size and spacing of the grid rows.
        for (col in 0..6) {
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                // (col + 1) % 7 + 1 gives 2, 3, 4, 5, 6, 7 for columns 0 to 5 and 1 for column 6.
                // The list therefore needs at least eight entries, and index 0 is never read.
                Text(
                    text = weekdayNames[(col + 1) % 7 + 1].take(1).uppercase(),
                    color = EncoreTheme.colors.text.muted,
                    fontWeight = FontWeight.SemiBold,
                    style = EncoreTheme.fontSize.label
                )
            }
        }
    }
}
