/*
 * Renders the home-screen celebrations card from a CelebrationsSummaryData, showing a header
 * sentence, a dismiss icon and today's and tomorrow's birthdays and anniversaries.
 * getCelebrationsStatus turns the today and tomorrow counts into a HolidayRange, and that range
 * picks both the header text and the body layout. When both days have celebrations, two
 * collapsible sections share remembered state so that only one is open at a time. Each open
 * section goes through birthdayAnniversaryRow, which shows one clickable employee row, an avatar
 * strip with a calendar button, or logs an analytics event when the list is empty.
 */
package app.home.compose

import accessibility.AnalyticsTracker
import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.HolidayRange
import app.ui.buttons.BambooButton
import com.syrero.bamboo.R
import app.compose.images.Avatar
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.home.CelebrationsSummaryData
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * Draws nothing at all when data is null. Otherwise every click is forwarded to the caller's
 * callbacks: dismiss, an employee's Person (possibly null), or a calendar request flagged with
 * whether it is for today.
 */
@Composable
fun CelebrationsCardView(
    data: CelebrationsSummaryData? = null,
    onDismissCelebrationsClicked: () -> Unit,
    onEmployeeClicked: (person: Person?) -> Unit,
    onCalendarClicked: (isToday: Boolean) -> Unit
) {
    if (data != null) {
        // Uses the counts, not the list sizes, so the layout follows todayCount and tomorrowCount
        // even if the lists hold fewer items.
        val status = getCelebrationsStatus(data.todayCount, data.tomorrowCount)
        // Today starts open and tomorrow starts closed. The flags are remembered across
        // recompositions and are not reset when data changes.
        var isTodayExpanded by remember { mutableStateOf(true) }
        var isTomorrowExpanded by remember { mutableStateOf(false) }
        // The chevron animates to 0 degrees when its section is open and to -90 degrees when
        // closed, so it points down for open and sideways for closed.
        val tKnobRotationDegrees by animateFloatAsState(targetValue = if (isTodayExpanded) 0f else -90f, label = "")
        val tomorrowKnobRotationDegrees by animateFloatAsState(targetValue = if (isTomorrowExpanded) 0f else -90f, label = "")

        HomeCard {
            // Header
            celebrationCardHeaderRow(data, status, onDismissCelebrationsClicked)
            Spacer(modifier = Modifier.height(4.dp))

            // Single-day ranges render that day's content directly with no collapsible header.
            // Only TodayAndTomorrow uses the chevron sections.
            when (status) {
                HolidayRange.TodayOnly -> renderExpandedCelebration(
                    true,
                    data,
                    onEmployeeClicked,
                    onCalendarClicked
                )

                HolidayRange.TomorrowOnly -> renderExpandedCelebration(
                    false,
                    data,
                    onEmployeeClicked,
                    onCalendarClicked
                )

                HolidayRange.TodayAndTomorrow ->
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Tapping an already open section does nothing. Tapping a closed one opens
                        // it and closes the other, so exactly one of the two stays expanded.
                        renderTodayTomorrowView(data, tKnobRotationDegrees, isTodayExpanded, true, onEmployeeClicked, onCalendarClicked) {
                            if (!isTodayExpanded) {
                                isTodayExpanded = !isTodayExpanded
                                isTomorrowExpanded = false
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Same toggle as the today section with the roles swapped; the tomorrow
                        // flag is set and the today flag cleared.
                        renderTodayTomorrowView(data, tomorrowKnobRotationDegrees, isTomorrowExpanded, false, onEmployeeClicked, onCalendarClicked) {
                            if (!isTomorrowExpanded) {
                                isTomorrowExpanded = !isTomorrowExpanded
                                isTodayExpanded = false
                            }
                        }
                    }
            }
        }
    }
}

/**
 * Draws a clickable title row for one day and, when isExpanded is true, that day's celebrations
 * below it. isTodayTomorrowView true means today, false means tomorrow.
 */
@Composable
private fun renderTodayTomorrowView(
    data: CelebrationsSummaryData,
    rotationOfIndicator: Float,
    isExpanded: Boolean,
    isTodayTomorrowView: Boolean,
    onEmployeeClick: (person: Person?) -> Unit,
    onCalendarClicked: (isToday: Boolean) -> Unit,
    onClickView: () -> Unit
) {
    Row(
        modifier = Modifier.clickable {
            onClickView()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The whole row is the click target, not just the chevron, and the chevron's angle comes
        // from the caller's animated value.
        SizedImage(
            modifier = Modifier.rotate(rotationOfIndicator),
            resId = R.drawable.chevron_down_bold,
            iconSize = IconSize.XSMALL,
            colorFilter = ColorFilter.tint(LocalColors.current.text)
        )
        // The title string takes the day's count as its format argument, for example todayCount 3
        // fills the today title with 3.
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(
                id = if (isTodayTomorrowView) R.string.beaver_calendarViews_todaysCelebrationsTitle else R.string.beaver_calendarViews_tomorrowsCelebrationsTitle,
                if (isTodayTomorrowView) data.todayCount else data.tomorrowCount
            ),
        )
    }
    if (isExpanded) {
        renderExpandedCelebration(isTodayTomorrowView, data, onEmployeeClick, onCalendarClicked)
    }
}

/**
 * Wraps one day's celebrations in a row with 8 dp of top padding, choosing today's or tomorrow's
 * list and count from the flag.
 */
@Composable
private fun renderExpandedCelebration(
    isTodayTomorrowView: Boolean,
    data: CelebrationsSummaryData,
    onEmployeeClick: (person: Person?) -> Unit,
    onCalendarClicked: (isToday: Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        if (isTodayTomorrowView) {
            birthdayAnniversaryRow(data.celebrationsToday, data.todayCount, true, onEmployeeClick, onCalendarClicked)
        } else {
            birthdayAnniversaryRow(data.celebrationsTomorrow, data.tomorrowCount, false, onEmployeeClick, onCalendarClicked)
        }
    }
}

/**
 * Chooses among three layouts. An empty list only logs an analytics event, a count of exactly 1
 * shows a single employee row, and anything else shows the avatar strip.
 */
@Composable
private fun birthdayAnniversaryRow(celebrations: List<NewCalendarItem>, totalCelebrationsCount: Int, isToday: Boolean, onEmployeeClick: (Person?) -> Unit, onCalendarClicked: (isToday: Boolean) -> Unit) {
    if (celebrations.isEmpty()) {
        // Keyed on the count, so the event is sent once per distinct count while the list stays
        // empty, not on every recomposition.
        LaunchedEffect(totalCelebrationsCount) {
            AnalyticsTracker.trackEvent("Home | Celebrations Manager Widget | Empty events list but with count: $totalCelebrationsCount", forceLog = true)
        }
    } else if (totalCelebrationsCount == 1) {
        // With a count of 1 only the first list item is shown, even if the list holds more.
        celebrations.firstOrNull()?.let {
            singleCelebrationRow(it, onEmployeeClick)
        }
    } else {
        multipleCelebrationRow(celebrations, totalCelebrationsCount, isToday, onCalendarClicked)
    }
}

/**
 * Shows at most two avatars and then a "+N" box for the rest, followed by a calendar button pushed
 * to the far end. For a count of 5 this is two avatars and "+3".
 */
@Composable
private fun multipleCelebrationRow(
    celebrations: List<NewCalendarItem>,
    totalCelebrationsCount: Int,
    isToday: Boolean,
    onCalendarClicked: (isToday: Boolean) -> Unit,
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        celebrations.firstOrNull()?.let {
            employeeImageCelebration(it)
        }
        if (totalCelebrationsCount > 1) {
            Spacer(modifier = Modifier.width(12.dp))
            // Avatars are taken from the list by index, so a list shorter than the count shows
            // fewer avatars while the "+N" box is still computed from the count.
            celebrations.getOrNull(1)?.let {
                employeeImageCelebration(it)
            }
        }
        if (totalCelebrationsCount > 2) {
            Spacer(modifier = Modifier.width(12.dp))
            // Matches the 38 dp avatar size so the "+N" box lines up with the photos.
            val squareSize = 38.dp
            val remainingCount = totalCelebrationsCount - 2

            Box(
                modifier = Modifier
                    .height(squareSize)
                    .background(
                        Color(CompanyController.getCompanyColor()),
                        RoundedCornerShape(Dimens.ButtonIm)
                    )
            ) {
                Text(text = "+$remainingCount",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(6.dp),
                    color = LocalColors.current.background,
                    fontSize = AppTypography.T3
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the calendar button to the
        // right edge.
        Spacer(modifier = Modifier
            .weight(1f)
            .width(8.dp))
        BambooButton(
            stringResource(R.string.beaver_calendarViews_calendarTitle),
            iconResId = R.drawable.ic_calendar_icon,
            isSmall = true,
            event = {
                onCalendarClicked(isToday)
            },
        )
    }
}

/**
 * Draws the person's photo with a small round type badge at its bottom-right corner. When the
 * person or photo URL is null the Box stays empty, so neither photo nor badge appears.
 */
@Composable
private fun employeeImageCelebration(
    celeb: NewCalendarItem
) {
    Box(
        modifier = Modifier
    ) {
        val profileUrl = celeb.person?.photoUrl
        // Only Anniversary gets the anniversary icon; every other NewCalendarItem type shows the
        // birthday icon.
        val iconId = when (celeb) {
            is Anniversary -> R.drawable.v2_anniversary
            else -> R.drawable.v2_birthday
        }
        profileUrl?.let {
            Avatar(
                url = it,
                modifier = Modifier.size(38.dp),
                iconSize = IconSize.CUSTOM
            )

            // Celebration type badge over the avatar
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 10.dp, y = 0.dp)
                    .background(LocalColors.current.background, CircleShape)
                    .padding(1.dp)
            ) {
                SizedImage(
                    modifier = Modifier
                        .background(Color(CompanyController.getCompanyColor()), CircleShape)
                        .padding(4.dp),
                    resId = iconId,
                    iconSize = IconSize.XSMALL,
                    colorFilter = ColorFilter.tint(LocalColors.current.background)
                )
            }
        }
    }
}

/**
 * A clickable list row with the badge avatar on the left and the name plus type label in the
 * middle. The click passes celeb.person through even when it is null, and a missing person shows
 * an empty name.
 */
@Composable
private fun singleCelebrationRow(celeb: NewCalendarItem, onEmployeeClick: (Person?) -> Unit) {
    val context = LocalContext.current
    ListItem(
        showDivider = false,
        enabled = true,
        onClick = { onEmployeeClick(celeb.person) },
        left = LeftConfig.CustomImageCompose {
            employeeImageCelebration(celeb)
        },
        middle = MiddleConfig.NameAndDescriptionCompose(celeb.person?.displayName ?: "", getCelebrationLabel(celeb, context))
    )
}

/**
 * Get celebration string based on celeb type
 */
@Suppress("BooleanLiteralMethodArgument")
private fun getCelebrationLabel(celeb: NewCalendarItem, context: Context): String {
    var celebrationLabel: String = context.getString(R.string.beaver_calendarViews_birthday)
    if (celeb is Anniversary) {
        celebrationLabel = context.getString(R.string.beaver_calendarViews_anniversary, celeb.years.toString())
    }
    return celebrationLabel
}

/**
 * The dismiss icon on the right is the only clickable part of the header; the weighted spacer
 * keeps it at the row's end.
 */
@Composable
private fun celebrationCardHeaderRow(
    data: CelebrationsSummaryData,
    status: HolidayRange,
    onHeaderClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val context = LocalContext.current
        // Text for celeb
        Text(
            text = getCelebrationHeaderText(data, context, status),
            color = LocalColors.current.text,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

        // Some extra space
        Spacer(modifier = Modifier.weight(1f))

        // Dismiss button
        SizedImage(
            modifier = Modifier
                .clickable {
                    // Invokes the caller's dismiss handler.
                    onHeaderClick()
                }
                .padding(6.dp),
            resId = R.drawable.ic_x_icon,
            iconSize = IconSize.XSMALL
        )
    }
}

/**
 * Get celebration header text based on data and status
 */
private fun getCelebrationHeaderText(data: CelebrationsSummaryData, context: Context, status: HolidayRange): String {
    var celebrationInfo = context.getString(R.string.beaver_calendarViews_empty_employee)
    var celebrationType = context.getString(R.string.beaver_holidays_event)

    // Uses the summed counts. For example today 1 and tomorrow 0 gives 1, while today 1 and
    // tomorrow 1 gives 2, which keeps the generic strings.
    val total = data.todayCount + data.tomorrowCount
    if (total == 1) {
        // Prefers today's first person and falls back to tomorrow's, then to the placeholder if
        // both are missing.
        val firstTodayName: String? = data.celebrationsToday.firstOrNull()?.person?.displayFirstName
        val firstTomorrowName: String? = data.celebrationsTomorrow.firstOrNull()?.person?.displayFirstName
        celebrationInfo = firstTodayName ?: (firstTomorrowName ?: context.getString(R.string.beaver_calendarViews_empty_employee))
        val firstCelebration = data.celebrationsToday.firstOrNull() ?: data.celebrationsTomorrow.firstOrNull()
        // An item that is neither Anniversary nor Birthday keeps the generic event type.
        if (firstCelebration is Anniversary) {
            celebrationType = context.getString(R.string.beaver_calendarViews_anniversaryTitle)
        }
        if (firstCelebration is Birthday) {
            celebrationType = context.getString(R.string.beaver_calendarViews_birthdayTitle)
        }
    }

    // The same fixed count string is used in every branch; no number is formatted into it here.
    val countInfo = context.getString(R.string.beaver_calendarViews_countHolidays)
    return when (status) {
        HolidayRange.TodayOnly -> context.getString(R.string.beaver_calendarViews_todaysCelebrationsMessage, celebrationInfo, countInfo, celebrationType)
        HolidayRange.TomorrowOnly -> context.getString(R.string.beaver_calendarViews_tomorrowsCelebrationsMessage, celebrationInfo, countInfo, celebrationType)
        // This template takes only two arguments, so celebrationType is not used for the two-day
        // header.
        HolidayRange.TodayAndTomorrow -> context.getString(R.string.beaver_calendarViews_todaysAndTomorrowsCelebrationsMessage, celebrationInfo, countInfo)
    }
}

/**
 * Examples: (2, 3) gives TodayAndTomorrow, (1, 0) gives TodayOnly, (0, 4) gives TomorrowOnly. Any
 * case without a positive today count, including (0, 0), also gives TomorrowOnly.
 */
fun getCelebrationsStatus(todayCount: Int, tomorrowCount: Int): HolidayRange {
    return when {
        todayCount > 0 && tomorrowCount > 0 -> HolidayRange.TodayAndTomorrow
        todayCount > 0 -> HolidayRange.TodayOnly
        else -> HolidayRange.TomorrowOnly
    }
}
