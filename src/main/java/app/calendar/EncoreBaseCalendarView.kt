/*
 * Renders a month calendar shell with previous and next buttons, month and year dropdowns, a
 * weekday header and a sliding body whose grid comes from the `calendarContent` slot. The shown
 * month, year and slide direction live in remembered states that only the helper functions below
 * change. Each helper writes the direction first and then the month or year. The new (month, year)
 * pair becomes the target of `AnimatedContent`, and its transition spec reads that direction. For
 * each target, the body works out the Monday-based offset of the first day and the month's length
 * before calling the slot.
 */
package app.calendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.calendar.LayoutDirection.LEFT_TO_RIGHT
import app.calendar.LayoutDirection.RIGHT_TO_LEFT
import app.encore.theme.EncoreTheme
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.icons.IconIds
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * A reusable base calendar view component that handles navigation, layout, and animations.
 *
 * @param month Initial month (0-11).
 * @param year Initial year.
 * @param selectableDates State to validate selected dates.
 * @param modifier [Modifier] for the calendar container.
 * @param calendarContent Composable slot to render the specific calendar view (e.g., Month Grid).
 * Accepts (month, year, offset, daysInMonth, today, selectableDates) as parameters.
 */
@Composable
fun EncoreBaseCalendarView(
    month: Int,
    year: Int,
    selectableDates: SelectableDates,
    modifier: Modifier = Modifier,
    calendarContent:
        @Composable
        (
            month: Int,
            year: Int,
            firstDayOffset: Int,
            numberOfDaysInMonth: Int,
            today: Calendar,
            selectableDates: SelectableDates) -> Unit, ) {
    // The first locale of the current configuration is read on every recomposition, so the weekday
    // names below follow a locale change.
    val locale = LocalConfiguration.current.locales[0]
    // Created once with no keys, so later changes to the `month` and `year` arguments do not reset
    // the shown month or year after the first composition.
    val currentMonth = remember { mutableIntStateOf(month) }
    val currentYear = remember { mutableIntStateOf(year) }
    // Starts as the forward direction; `createMonthTransition` reads it, and the helpers below
    // write it before changing the month or year.
    val animationDirection = remember { mutableStateOf(RIGHT_TO_LEFT) }

    // Captured once for the life of this composable, so it keeps the instant of first composition
    // even if the date changes while the calendar is shown.
    val today = remember {
        Calendar.getInstance()
    }
    val mutableCalendar = remember {
        Calendar.getInstance()
    }
    mutableCalendar.set(Calendar.YEAR, currentYear.year)
    mutableCalendar.set(Calendar.MONTH, currentMonth.month)
    mutableCalendar.set(Calendar.DAY_OF_MONTH, 1)
    // The list keeps the `DateFormatSymbols` layout, where names sit at indices `Calendar.SUNDAY`
    // (1) through `Calendar.SATURDAY` (7); it is rebuilt only when the locale changes.
    val dayOfWeekStrings =
        remember(locale) { DateFormatSymbols.getInstance(locale).shortWeekdays.toList() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                EncoreTheme.colors.surface
                    .primary,
            )
            .padding(EncoreTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Card container for Header + Weekdays
        Column(
            modifier = Modifier
                .background(
                    color = EncoreTheme.colors.surface
                        .secondary,
                    shape = RoundedCornerShape(
                        topStart = EncoreTheme.borderRadius.medium,
                        topEnd = EncoreTheme.borderRadius.medium,
                    ),
                )
                .padding(EncoreTheme.spacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Month Year Toggle
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Steps back one month, wrapping the year when needed, and sets the backward
                // slide.
                EncoreButton(
                    style = ButtonStyle.Default,
                    size = ButtonSize.XSmall,
                    iconId = IconIds.previous,
                    isDisabled = false,
                    onClick = {
                        decrementMonth(animationDirection, currentMonth, currentYear)
                    },
                )
                // Weight 1 gives the two dropdowns all the width between the buttons, shared
                // equally by their own weights.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dropdown gets the 0-based month; a pick goes through `selectMonth`,
                    // which compares it with the shown month to choose the slide direction.
                    monthDropdown(
                        currentMonth.month,
                        { selectedMonth ->
                            currentMonth.selectMonth(animationDirection, selectedMonth)
                        },
                        modifier = Modifier.weight(1f),
                    )
                    // A new year keeps the current month, and the slide direction comes from
                    // comparing the picked year with the shown one.
                    yearDropdown(
                        currentYear.year,
                        { selectedYear ->
                            currentYear.selectYear(animationDirection, selectedYear)
                        },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Steps forward one month, wrapping into the next year after December, and sets
                // the forward slide.
                EncoreButton(
                    style = ButtonStyle.Default,
                    size = ButtonSize.XSmall,
                    iconId = IconIds.next,
                    isDisabled = false,
                    onClick = {
                        incrementMonth(animationDirection, currentMonth, currentYear)
                    },
                )
            }
            // Weekday header
            WeekdayHeader(dayOfWeekStrings)
        }
        Spacer(modifier = Modifier.height(EncoreTheme.spacing.small))
        // Animated Content for Month Grid
        AnimatedContent(
            targetState = Pair(currentMonth.month, currentYear.year),
            transitionSpec = {
                createMonthTransition(animationDirection)
            },
            label = "Calendar Month Transition",
        ) {
            // Each target pair gets its own content composition, so the outgoing and incoming
            // grids each remember a separate `Calendar` during the slide.
            val monthDisplayCalendar = remember {
                Calendar.getInstance()
            }
            // Calendar fields are resolved lazily, so setting the day to 1 last leaves the first
            // of the target month even if the instance held a day such as the 31st.
            monthDisplayCalendar.set(Calendar.YEAR, it.second)
            monthDisplayCalendar.set(Calendar.MONTH, it.first)
            monthDisplayCalendar.set(Calendar.DAY_OF_MONTH, 1)

            // `DAY_OF_WEEK` runs from Sunday=1 to Saturday=7; subtracting 2 gives Monday=0 …
            // Saturday=5, and Sunday's -1 becomes 1+5=6, so the result is a Monday-first column
            // 0..6 (a month starting on Tuesday gives 1).
            val firstDayOfMonthOffset = remember(it.first, it.second) {
                val temp = monthDisplayCalendar.clone() as Calendar
                temp.set(Calendar.DAY_OF_MONTH, 1)
                val day = temp.get(Calendar.DAY_OF_WEEK)
                val offset = day - 2
                if (offset < 0) day + 5 else offset
            }
            // Gives 28 to 31 for the slot's month, for example 29 for February 2024.
            val numberOfDaysInMonth = remember(it.first, it.second) {
                monthDisplayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            // The slot receives this content's own pair rather than the current states, so the
            // outgoing grid keeps drawing its old month while it slides away.
            calendarContent(
                it.first,
                it.second,
                firstDayOfMonthOffset,
                numberOfDaysInMonth,
                today,
                selectableDates,
            )
        }
    }
}

/**
 * `month` and `year` both read the same `intValue`; the name only says which state the caller
 * means.
 */
private val IntState.month get() = this.intValue

private fun MutableIntState._setMonth(value: Int) {
    intValue = value
}

private val IntState.year get() = this.intValue

private fun MutableIntState._setYear(value: Int) {
    intValue = value
}

/**
 * Reading `value` inside the transition spec picks up the direction last written by a helper.
 */
private val MutableState<LayoutDirection>._layoutDirection get() = value

private fun MutableState<LayoutDirection>._setLayoutDirection(value: LayoutDirection) {
    this.value = value
}

/**
 * Utility function to decrement month and year, updating animation direction.
 */
private fun decrementMonth(
    direction: MutableState<LayoutDirection>,
    month: MutableIntState,
    year: MutableIntState,
) {
    // The direction is written before the month so that, when `AnimatedContent` sees the new
    // target, its transition spec already reads the backward direction.
    direction._setLayoutDirection(LEFT_TO_RIGHT)
    // January (0) wraps to December (11) of the prior year, for example 0/2024 becomes 11/2023.
    if (month.month == 0) {
        month._setMonth(11)
        year._setYear(year.year - 1)
    } else {
        month._setMonth(month.month - 1)
    }
}

/**
 * Utility function to select month, updating animation direction.
 */
private fun MutableIntState.selectMonth(direction: MutableState<LayoutDirection>, index: Int) {
    // A later month slides forward and an earlier one slides back. Picking the shown month writes
    // the same value, so the target pair does not change and nothing animates.
    direction._setLayoutDirection(if (index > this.month) RIGHT_TO_LEFT else LEFT_TO_RIGHT)
    this._setMonth(index)
}

/**
 * Utility function to select year, updating animation direction.
 */
private fun MutableIntState.selectYear(direction: MutableState<LayoutDirection>, value: Int) {
    // The same rule as for months, applied to the year alone.
    direction._setLayoutDirection(if (value > this.year) RIGHT_TO_LEFT else LEFT_TO_RIGHT)
    this._setYear(value)
}

/**
 * Utility function to increment month and year, updating animation direction.
 */
private fun incrementMonth(
    direction: MutableState<LayoutDirection>,
    month: MutableIntState,
    year: MutableIntState,
) {
    direction._setLayoutDirection(RIGHT_TO_LEFT)
    // December (11) wraps to January (0) of the next year, for example 11/2024 becomes 0/2025.
    if (month.month == 11) {
        month._setMonth(0)
        year._setYear(year.year + 1)
    } else {
        month._setMonth(month.month + 1)
    }
}

/**
 * Transition spec for animating between months based on direction.
 */
private fun AnimatedContentTransitionScope<*>.createMonthTransition(
    animationDirection: MutableState<LayoutDirection>,
): androidx.compose.animation.ContentTransform {
    // For forward moves, the new month slides in moving left and the old one slides out to the
    // left, both over a 300 ms tween.
    return if (animationDirection._layoutDirection == RIGHT_TO_LEFT) {
        slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300),
        ) togetherWith
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(300),
            )
    } else {
        // All other moves mirror the forward case: both months slide right over the same 300 ms.
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(300),
        ) togetherWith
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(300),
            )
    }
}
