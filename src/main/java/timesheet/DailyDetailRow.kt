/*
 * Renders one day of a timesheet list as a row: a date block on the left, total hours and hour
 * ranges in the middle, and a group of status icons on the right, followed by a divider unless it
 * is the last row. DailyDetailRow reads a DailyDetailRowState, derives colors through
 * configureLeftBackgroundColor, configureDayColors and configureHourColors, and passes the results
 * into ListItem's left, middle and right configs. The left background color is computed once and
 * shared by the date block and the icon group. All colors are read from LocalAppColors.current, so
 * every helper is composable and must run inside composition.
 */
package timesheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import timetracking.clock.ClockAnimationCompose as ClockAnimation
import colors.todayColor
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider as HorizontalLineDivider
import app.compose.images.IconSize as ImageSize
import app.compose.images.SizedImage
import kotlin.Pair
import ui.row.LeftConfig as LeftContentConfig
import ui.row.MiddleConfig as MiddleContentConfig
import ui.row.RightConfig as RightContentConfig
import rows.compose.ListItem
import timesheet2.DailyDetailRowState
import theme2.Dimens
import theme2.AppTypography
import theme2.LocalColors as LocalAppColors

/**
 * Draws a fixed 70 by 72 dp date block with only its end corners rounded; both text lines are
 * right-aligned and vertically centered, with textGap between them.
 */
@Composable
private fun DailyDetailLeftContent(
    weekDay: String,
    monthDay: String,
    isToday: Boolean,
    isClockedIn: Boolean,
    isDisabled: Boolean,
    backgroundColor: Color,
) {
    // When the day is today and clocked in, both text colors become the inverse color so they stay
    // readable on the highlighted background.
    val (textColor, circleColor) = configureDayColors(isToday, isClockedIn, isDisabled)

    Column(
        modifier =
            Modifier
                .width(70.dp)
                .height(72.dp)
                .background(
                    color = backgroundColor,
                    shape =
                        RoundedCornerShape(
                            topEnd = Dimens.cornerRadius,
                            bottomEnd = Dimens.cornerRadius,
                        ),
                ).padding(end = Dimens.Spacing.leftContentEnd),
        verticalArrangement =
            Arrangement.spacedBy(
                Dimens.Spacing.textGap,
                Alignment.CenterVertically,
            ),
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = weekDay,
            color = textColor,
            fontSize = AppTypography.weekDay,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = monthDay,
            color = circleColor,
            fontSize = AppTypography.monthDay,
        )
    }
}

/**
 * Builds the row from state; the lambdas given to CustomImageCompose and CustomViewConfig capture
 * the colors computed here during this composition.
 */
@Composable
fun DailyDetailRow(
    state: DailyDetailRowState,
    onClick: () -> Unit,
) {
    // Example: hasTimeOff, isToday and isClockedIn all true give the accent color; the same flags
    // with isClockedIn false give neutralBackground.
    val leftBackgroundColor =
        configureLeftBackgroundColor(
            state.hasTimeOff,
            state.isClockedIn,
            state.isToday,
        )
    val iconLeftComposeContent =
        LeftContentConfig.CustomImageCompose {
            DailyDetailLeftContent(
                state.weekDay,
                state.monthDay,
                state.isToday,
                state.isClockedIn,
                state.isDisabled,
                leftBackgroundColor,
            )
        }

    // Hour colors follow a priority order: time off beats today-and-clocked-in, which beats
    // disabled, and anything else falls to the default.
    val (hoursTextColor, hoursRangeColor) =
        configureHourColors(
            state.hasTimeOff,
            state.isToday,
            state.isClockedIn,
            state.isDisabled,
        )
    // hoursTotal fills the single-line name slot and hourRanges fills the single-line description
    // slot, each with its own tint.
    val hoursRangeContent =
        MiddleContentConfig.NameAndDescriptionSingleLinesCompose(
            name = state.hoursTotal,
            description = state.hourRanges,
            nameTint = hoursTextColor,
            descriptionTint = hoursRangeColor,
        )

    // The icon group receives the same color as the date block background, and that color is used
    // to tint the clock animation.
    val rightContent =
        RightContentConfig.CustomViewConfig {
            RightIconGroup(
                state.isClockedIn,
                leftBackgroundColor,
                state.hasOvertime,
                state.hasNote,
                state.timeOffRes,
                state.hasShiftDifferential,
                state.hasWorkWeekStartsOnChanged,
                state.forgotToClockOut,
                state.hasHolidayTime,
                state.isDisabled,
            )
        }

    // Clicks are wired only for days inside the pay period; for other days null is passed instead
    // of onClick. Selection and enabled state are fixed here and do not come from state.
    ListItem(
        isSelected = false,
        enabled = true,
        leftConfig = iconLeftComposeContent,
        middleConfig = hoursRangeContent,
        rightConfig = rightContent,
        startPadding = 0.dp,
        onClick = if (state.isInPayPeriod) onClick else null,
    )
    // Leaving out the divider on the last row means the list does not end with a trailing line.
    if (!state.isLast) {
        HorizontalLineDivider(
            dividerType = LayoutStyle.CUSTOM,
            modifier = Modifier.padding(start = Dimens.Spacing.dividerStart),
            thickness = Dimens.dividerThickness,
        )
    }
}

/**
 * Draws one small icon from a drawable resource id, tinted through a ColorFilter.
 */
@Composable
private fun RightIcon(
    @DrawableRes iconRes: Int,
    color: Color,
) {
    SizedImage(
        imageRes = iconRes,
        size = ImageSize.SMALL,
        colorFilter = ColorFilter.tint(color),
    )
}

/**
 * Draws icons left to right in a fixed order: clock, overtime, time off, note, shift differential,
 * work week change, missed clock out, holiday. Each icon appears only when its flag is set. On
 * disabled rows, both the regular tint and the accent tint switch to their disabled variants.
 */
@Composable
private fun RightIconGroup(
    isClockedIn: Boolean,
    color: Color,
    hasOvertime: Boolean,
    hasNote: Boolean,
    @DrawableRes timeOffRes: Int,
    hasShiftDifferential: Boolean,
    hasWorkWeekStartsOnChanged: Boolean,
    forgotToClockOut: Boolean,
    hasHolidayTime: Boolean,
    isDisabled: Boolean,
) {
    val tint = if (isDisabled) LocalAppColors.current.disabled else LocalAppColors.current.icon
    val timeOffIconTint = if (isDisabled) LocalAppColors.current.accentDisabled else LocalAppColors.current.accent
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.Spacing.iconGap),
        verticalAlignment = Alignment.Top,
    ) {
        // The clock sits in a 16 dp box aligned top-start, which matches the top alignment of the
        // row.
        if (isClockedIn) {
            Box(
                modifier =
                    Modifier.size(
                        16.dp,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                ClockAnimation(color, LocalAppColors.current.inverse)
            }
        }
        // Raw drawable resource ids
        if (hasOvertime) {
            RightIcon(2131231420, tint)
        }
        // The icon comes from timeOffRes. It is drawn when timeOffRes is zero or more, so -1
        // hides it.
        if (timeOffRes > -1) {
            RightIcon(
                timeOffRes,
                timeOffIconTint,
            )
        }
        if (hasNote) {
            RightIcon(app.ui.R.drawable.ic_notepad, tint)
        }
        if (hasShiftDifferential) {
            // The shift differential icon uses the accent tint that the time off icon also uses,
            // so it dims the same way when the row is disabled.
            RightIcon(2131231586, timeOffIconTint)
        }
        if (hasWorkWeekStartsOnChanged) {
            // When the row is enabled, the work week icon uses textSecondary instead of the icon
            // tint; when disabled, it uses the disabled tint.
            RightIcon(2131231202, if (isDisabled) tint else LocalAppColors.current.textSecondary)
        }
        if (forgotToClockOut) {
            // The missed clock out icon also uses the accent-based tint.
            RightIcon(
                2131231445,
                timeOffIconTint,
            )
        }
        if (hasHolidayTime) {
            RightIcon(2131231363, tint)
        }
    }
}

/**
 * Returns (weekday color, month day color). Today is checked before disabled, so a disabled today
 * still gets todayColor, or inverse if clocked in.
 */
@Composable
private fun configureDayColors(
    isToday: Boolean,
    isClockedIn: Boolean,
    isDisabled: Boolean,
): Pair<Color, Color> {
    val textColor =
        when {
            isToday -> if (isClockedIn) LocalAppColors.current.inverse else todayColor()
            isDisabled -> LocalAppColors.current.disabled
            else -> LocalAppColors.current.textPrimary
        }

    val circleColor =
        when {
            isToday -> if (isClockedIn) LocalAppColors.current.inverse else todayColor()
            isDisabled -> LocalAppColors.current.disabled
            else -> LocalAppColors.current.textSecondary
        }

    return Pair(textColor, circleColor)
}

/**
 * Returns (hours total color, hour ranges color). Example: a disabled day with time off shows both
 * lines in accent, because hasTimeOff is checked first.
 */
@Composable
private fun configureHourColors(
    hasTimeOff: Boolean,
    isToday: Boolean,
    isClockedIn: Boolean,
    isDisabled: Boolean,
): Pair<Color, Color> {
    val hoursTextColor =
        when {
            hasTimeOff -> LocalAppColors.current.accent
            isToday && isClockedIn -> LocalAppColors.current.primary
            isDisabled -> LocalAppColors.current.disabled
            else -> LocalAppColors.current.textDefault
        }

    val hoursRangeColor =
        when {
            hasTimeOff -> LocalAppColors.current.accent
            isToday && isClockedIn -> LocalAppColors.current.textDefault
            isDisabled -> LocalAppColors.current.disabled
            else -> LocalAppColors.current.textDefault
        }

    return Pair(hoursTextColor, hoursRangeColor)
}

// The highlighted background is only kept for today's row while clocked in.
@Composable
private fun configureLeftBackgroundColor(
    hasTimeOff: Boolean,
    isClockedIn: Boolean,
    isToday: Boolean,
): Color =
    if (hasTimeOff) {
        // Whether the day is disabled plays no part here; time off only switches the highlight
        // from primary to accent.
        LocalAppColors.current.accent
    } else {
        LocalAppColors.current.primary
    }.let { defaultColor ->
        if (!isToday || !isClockedIn) LocalAppColors.current.neutralBackground else defaultColor
    }
