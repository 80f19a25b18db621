/*
 * Builds a rounded card that shows today's tracked time and its status details on the left, and a
 * divider with this week's total on the right. mainClockView is the public entry point: it passes
 * its inputs to headerGroup by position and hands the weekly label to thisWeekGroup, which draws
 * the divider and then thisWeekText. headerGroup always draws timeLabel first. It then shows the
 * carousel and holiday row for clock timesheets, or DailyEntryLabelInfo for every other type. The
 * same color rule (highlighted gives alert, clocked-in gives active, otherwise muted) is computed
 * in both headerGroup and timeLabel, so a change to one should be mirrored in the other.
 */
package app.timetracking.compose

import com.syrero.bamboo.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.companyColor
import app.compose.views.AutoSizeText
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors
import timetracking.clock.ClockAnimationCompose as ClockAnimation
import timetracking.clock.CarouselAnimationCompose

/**
 * The header of the main clock view. This displays the time label and the clocking info details.
 *
 * @param modifier Modifier
 * @param timeTodayLabel String time label
 * @param clockingInfoLabel String clocking info label
 * @param projectLabel String project label
 * @param notesLabel String notes label
 * @param holidayDateLabel String holiday label
 * @param isClockedIn Boolean if is clocked in
 * @param isHighlighted Boolean to signal highlighted info state.
 * @param showDetails Boolean if should show details
 * @param timesheetType TimesheetType The timesheet for clocking
 * @param breaks List<BreakSummary>? List of breaks
 * @param onClick () -> Unit Action when clicking on the time label
 */
@Composable
private fun headerGroup(
    modifier: Modifier,
    timeTodayLabel: String,
    clockingInfoLabel: String,
    projectLabel: String,
    notesLabel: String,
    holidayDateLabel: String,
    isClockedIn: Boolean,
    isHighlighted: Boolean = false,
    showDetails: Boolean,
    timesheetType: TimesheetType,
    breaks: List<BreakSummary>? = null,
    onClick: () -> Unit = {}
) {
    // The caller's modifier carries the weight that sizes this group inside the card's row, and
    // the column centers the time label and the details beneath it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        timeLabel(
            isClockedIn = isClockedIn,
            timeTodayLabel = timeTodayLabel,
            isHighlighted = isHighlighted,
            breaks = breaks,
            onClick = onClick
        )

        // Only TimesheetType.Clock gets the animated carousel; any other type falls through to the
        // daily-entry layout.
        if (timesheetType == TimesheetType.Clock) {
            // Highlighted is checked before clocked-in, so a highlighted state shows the alert
            // color even while clocked out.
            val timeColor = when {
                isHighlighted -> getLocalColors().current.alert
                isClockedIn -> getLocalColors().current.active
                else -> getLocalColors().current.muted
            }
            // When clocked out, the secondary text is blanked and the entry clock info is hidden.
            // The note flag needs a non-whitespace character, so a notes label of "  " gives
            // false.
            CarouselAnimationCompose(
                clockingText = clockingInfoLabel,
                secondaryText = if (isClockedIn) projectLabel else "",
                showLocation = showDetails,
                showNote = notesLabel.isNotBlank(),
                modifier = Modifier,
                color = timeColor,
                entryClockInfoVisible = isClockedIn
            )

            // A blank holiday label suppresses the shield icon row entirely.
            if (holidayDateLabel.isNotBlank()) {
                IconLabel(holidayDateLabel, companyColor(), R.drawable.nav_shield_16_px)
            }
        } else {
            // timeLabel is already drawn above this branch, so it only supplies the details
            // beneath it.
            DailyEntryLabelInfo(
                clockingInfoLabel = clockingInfoLabel,
                projectLabel = projectLabel,
                notesLabel = notesLabel,
                holidayDateLabel = holidayDateLabel,
                timesheetType = timesheetType
            )
        }
    }
}

@Composable
fun mainClockView(
    timeTodayLabel: String,
    thisWeekTimeLabel: String,
    clockingInfoLabel: String,
    projectLabel: String,
    notesLabel: String,
    holidayDateLabel: String,
    isClockedIn: Boolean,
    isHighlighted: Boolean,
    showDetails: Boolean,
    timesheetType: TimesheetType,
    breaks: List<BreakSummary>? = null,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = getLocalColors().current.surface,
                shape = RoundedCornerShape(Dimens.cornerRadius)
            )
            .padding(Dimens.paddingMedium),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arguments are positional and must follow headerGroup's parameter order exactly.
            // Five neighbouring Strings and three Booleans share types, so a swapped pair still
            // compiles but shows the wrong text or state. Weight 1f lets the header take all the
            // width left over after the weekly group is measured.
            headerGroup(
                Modifier.weight(1f),
                timeTodayLabel,
                clockingInfoLabel,
                projectLabel,
                notesLabel,
                holidayDateLabel,
                isClockedIn,
                isHighlighted,
                showDetails,
                timesheetType,
                breaks,
                onClick
            )
            // The weekly group gets a plain modifier with no weight, so it is sized to its content
            // and keeps that size while the header absorbs any squeeze.
            thisWeekGroup(Modifier, thisWeekTimeLabel)
        }
    }

}

@Composable
private fun thisWeekGroup(
    modifier: Modifier,
    thisWeekTimeLabel: String,
) {
    // The fixed 49.dp height matches the row height in timeLabel and gives the divider a bounded
    // height to fill.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =
        Arrangement.spacedBy(Dimens.spacingSmall),
        modifier =
        modifier.height(49.dp),
    ) {
        // Inside the 49.dp row, fillMaxHeight makes this vertical divider 49.dp tall, and its
        // width is the default divider thickness.
        Divider(
            modifier = Modifier.fillMaxHeight().width(DividerDefaults.Thickness),
            color = getLocalColors().current.divider
        )
        thisWeekText(thisWeekTimeLabel)
    }
}


@Composable
private fun thisWeekText(
    thisWeekTimeLabel: String
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption comes from a string resource, while the value below it uses the secondary
        // text color at body size.
        Text(
            text = stringResource(R.string.this_week_label),
            color = getLocalColors().current.textPrimary,
            fontSize = AppTypography.captionSize
        )
        AutoSizeText(
            text = thisWeekTimeLabel,
            style = TextStyle(
                fontSize = AppTypography.bodySize, fontWeight = FontWeight.SemiBold
            ),
            color = getLocalColors().current.textSecondary
        )
    }
}


@Composable
private fun timeLabel(
    isClockedIn: Boolean,
    timeTodayLabel: String,
    isHighlighted: Boolean,
    breaks: List<BreakSummary>? = null,
    onClick: () -> Unit = {}
) {
    // This repeats headerGroup's color rule; here it tints both the time text and the dropdown
    // arrow.
    val timeColor = when {
        isHighlighted -> getLocalColors().current.alert
        isClockedIn -> getLocalColors().current.active
        else -> getLocalColors().current.muted
    }

    // Breaks count only while clocked in; a null list and an empty list both give false.
    val hasBreaks = isClockedIn && !breaks.isNullOrEmpty()
    // The highlighted flag is treated as an ongoing break, which turns off both the click and the
    // arrow.
    val isBreaking = isHighlighted

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =
        Arrangement.spacedBy(Dimens.spacingSmall),
        modifier =
        Modifier
            .height(49.dp)
            .then(
                // The label is only clickable when there are breaks and it isn't highlighted
                if (hasBreaks && !isBreaking) Modifier.clickable { onClick() }
                else Modifier
            ),
    ) {
        // The 30.dp animation slot appears only while clocked in, so the time text starts further
        // left when clocked out.
        if (isClockedIn) {
            // Muted is not an option here because this branch only runs while clocked in.
            val animationColor =
                if (isHighlighted) getLocalColors().current.alert
                else getLocalColors().current.active
            Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.Center) {
                ClockAnimation(
                    color1 = animationColor, color2 = getLocalColors().current.surface
                )
            }
        }
        AutoSizeText(
            text = timeTodayLabel, style = TextStyle(
                fontSize = AppTypography.timeLabelSize, fontWeight = FontWeight.Bold
            ), color = timeColor
        )
        // This uses the same condition as the clickable modifier, so the arrow appears exactly
        // when a tap does something. For example, clocked in with two breaks and not highlighted
        // gives a clickable row with an arrow; the same state while highlighted gives neither.
        if (hasBreaks && !isBreaking) {
            Icon(
                painter = painterResource(R.drawable.icon_dropdown_arrow),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = timeColor
            )
        }
    }
}
