/*
 * Renders one day row of the timesheet list: weekday and day-of-month labels, the hour total, an
 * optional line of time ranges, a clock animation and a row of small status icons. bind is the
 * only public entry. It reads the employee's current date once and hands that same value to
 * bindDate, bindHours and bindIcons, so every colour choice in one bind uses the same "now".
 * Colours follow a fixed priority: forgot-to-clock-out red, then today-and-clocked-in green, then
 * grey shades for future days, days outside the pay period and past days.
 */
package app.timesheet.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.iconDrawable
import app.ui.binding.ClockInBinding
import app.util.dpToPxInt
import app.util.formatDayOfMonth
import app.util.formatHoursAndMinutes
import app.util.formatWeekday
import app.util.getResourceValue
import app.util.isAfter
import app.util.isSameDay
import app.util.parseDateWithZone
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getCurrentElapsedHours

/**
 * employeeId is only used to look up the current date, so a null id leaves "now" null for every
 * bind.
 */
internal class DailyEntryViewHolder(itemView: View, private val employeeId: String?) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = ClockInBinding.bind(itemView)
    private val weekDayView = binding.timestampText
    private val monthDayView = binding.statusText
    private val hourTotalView = binding.minutesText
    private val hourTotalCenteredView = binding.secondsText
    private val hourRangesView = binding.hoursText
    private val dividerView = binding.dotSeparator
    private val backgroundView = binding.bottomView
    private val clockAnimationView = binding.clockAnimationView
    private val iconLayout = binding.whoIsOutView

    private fun bindDate(dailyDetail: DailyDetail, now: LocationDate?, forgotToClockOut: Boolean) {
        val date = dailyDetail.displayDate
        weekDayView.text = date?.formatWeekday()
        monthDayView.text = date?.formatDayOfMonth()

        // The background stays grey unless the row is today and clocked in; only then does
        // forgotToClockOut choose red over green.
        backgroundView.backgroundTintList = ColorStateList.valueOf(
            itemView.context.getResourceValue(
                when (dailyDetail.isClockedIn == true && dailyDetail.isToday(now)) {
                    false -> baseui.R.color.bambooGrey200
                    else -> when (forgotToClockOut) {
                        true -> baseui.R.color.bambooRed400
                        else -> baseui.R.color.bambooGreenish
                    }
                },
            ),
        )

        bindDayColors(dailyDetail, now)
    }

    private fun bindDayColors(dailyDetail: DailyDetail, now: LocationDate?) {
        val weekDayColor: Int
        val monthDayColor: Int

        // Each branch assigns both vals. Today's labels are white while clocked in, which pairs
        // with the coloured background from bindDate, and use the company colour otherwise.
        when {
            dailyDetail.isToday(now) -> {
                when (dailyDetail.isClockedIn == true) {
                    true -> {
                        weekDayColor = Color.WHITE
                        monthDayColor = Color.WHITE
                    }

                    else -> {
                        weekDayColor = CompanyController.getCompanyColor()
                        monthDayColor = CompanyController.getCompanyColor()
                    }
                }
            }

            // Future days and days outside the pay period share the lighter grey. A today row
            // never reaches this branch, even when it lies outside the pay period.
            dailyDetail.isFutureDay(now) || !dailyDetail.isInPayPeriod -> {
                weekDayColor = itemView.context.getResourceValue(baseui.R.color.bambooGrey500)
                monthDayColor = itemView.context.getResourceValue(baseui.R.color.bambooGrey500)
            }

            else -> {
                // Past days inside the pay period use slightly different greys for the weekday and
                // the day of month.
                weekDayColor = itemView.context.getResourceValue(baseui.R.color.bambooGrey700)
                monthDayColor = itemView.context.getResourceValue(baseui.R.color.bambooGrey600)
            }
        }

        weekDayView.setTextColor(weekDayColor)
        monthDayView.setTextColor(monthDayColor)
    }

    private fun bindHourRangeColor(
        dailyDetail: DailyDetail,
        now: LocationDate?,
        showForgotToClockOut: Boolean,
    ) {
        // This is only called when the range line is visible. Red wins over everything; otherwise
        // a day inside the pay period gets grey300 and the other days get grey500.
        val hourRangeColor = if (showForgotToClockOut) {
            itemView.context.getResourceValue(baseui.R.color.bambooRed400)
        } else {
            when {
                dailyDetail.isFutureDay(now) -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGrey500)
                }

                dailyDetail.isInPayPeriod -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGrey300)
                }

                else -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGrey500)
                }
            }
        }

        hourRangesView.setTextColor(hourRangeColor)
    }

    private fun bindHours(
        dailyDetail: DailyDetail,
        timesheetType: TimesheetType,
        clockStateInfo: ClockStateInfo?,
        now: LocationDate?,
        forgotToClockOut: Boolean,
    ) {
        // A Single timesheet never shows ranges, so it always falls through to the centered total.
        val hourRanges = when (timesheetType) {
            TimesheetType.Single -> null
            else -> {
                dailyDetail.getRangeSummary(
                    itemView.context,
                    now,
                    includeEntryCount = true,
                )
            }
        }

        // A null hour count counts as zero, so the total always has a value to show.
        var hours = dailyDetail.hours ?: 0.0
        val showForgotClockOutText = shouldShowForgotClockOut(
            forgotToClockOut,
            dailyDetail,
            now,
            clockStateInfo?.clockTime,
        )

        // Today's total also counts the time of the clock that is still running
        if (dailyDetail.isToday(now)) {
            // For example, 2.5 stored hours plus 1.25 elapsed hours on the running clock shows
            // 3.75 hours. On other days the stored value is shown unchanged.
            hours += clockStateInfo?.let { it.getCurrentElapsedHours(now) } ?: 0.0
        }

        // A blank summary, and not only a null one, switches to the centered layout, so an empty
        // range line never takes up space.
        when (hourRanges.isNullOrBlank()) {
            false -> {
                hourTotalCenteredView.isVisible = false

                hourTotalView.isVisible = true
                hourRangesView.isVisible = true

                hourRangesView.text = hourRanges
                hourTotalView.text = formatHours(hours)

                bindHourRangeColor(dailyDetail, now, showForgotClockOutText)
            }

            else -> {
                hourTotalCenteredView.isVisible = true

                hourTotalView.isVisible = false
                hourRangesView.isVisible = false

                hourTotalCenteredView.text = formatHours(hours)
            }
        }

        // The total's colour is applied to both total views, so whichever one is visible is
        // coloured correctly.
        bindHoursColor(dailyDetail, now, showForgotClockOutText)
    }

    private fun bindHoursColor(
        dailyDetail: DailyDetail,
        now: LocationDate?,
        showForgotToClockOut: Boolean,
    ) {
        // This uses the same priority as bindHourRangeColor, with one addition: today while
        // clocked in turns the total green.
        val hoursColor = if (showForgotToClockOut) {
            itemView.context.getResourceValue(baseui.R.color.bambooRed400)
        } else {
            when {
                dailyDetail.isToday(now) && dailyDetail.isClockedIn == true -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGreenish)
                }

                dailyDetail.isFutureDay(now) -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGrey500)
                }

                dailyDetail.isInPayPeriod -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGrey300)
                }

                else -> {
                    itemView.context.getResourceValue(baseui.R.color.bambooGrey500)
                }
            }
        }

        hourTotalCenteredView.setTextColor(hoursColor)
        hourTotalView.setTextColor(hoursColor)
    }

    private fun formatHours(hours: Double?): String {
        return (hours?.formatHoursAndMinutes() ?: "0h 0m")
    }

    private fun isClockOutOnDay(
        dailyDetail: DailyDetail,
        now: LocationDate?,
        clockTime: LocationDate?,
    ): Boolean {
        // The flag is never shown on future days. Otherwise it is shown on the day the clock
        // started and on every later day; a null row date gives false. For example, if the clock
        // started on Monday, the Monday and Tuesday rows get the red text and the Sunday row does
        // not.
        return when {
            dailyDetail.isFutureDay(now) -> false
            else -> {
                // The row date is parsed in the timezone of "now", but it is compared in the clock
                // time's timezone.
                val dateForDay = dailyDetail.date?.parseDateWithZone(now?.timezone)
                val clockTimeDate = clockTime?.asDate

                val isAfterDay = dateForDay?.isAfter(clockTimeDate, clockTime?.timezone) == true
                    || dateForDay?.isSameDay(clockTimeDate, clockTime?.timezone) == true

                isAfterDay
            }
        }
    }

    private fun shouldShowForgotClockOut(
        forgotToClockOut: Boolean,
        dailyDetail: DailyDetail,
        now: LocationDate?,
        clockTime: LocationDate?
    ): Boolean {
        // The day check only runs when the timesheet reports a forgotten clock-out; otherwise the
        // result stays false.
        var showText = forgotToClockOut
        if (showText) {
            showText = isClockOutOnDay(dailyDetail, now, clockTime)
        }
        return showText
    }

    private fun bindIcons(
        dailyDetail: DailyDetail,
        showForgotToClockOut: Boolean,
        timesheetType: TimesheetType,
    ) {
        // Holders are recycled, so the icons from the previous row must be removed or they would
        // pile up.
        iconLayout.removeAllViews()

        if (dailyDetail.isClockedIn == true) {
            // The clock tint uses the raw forgotToClockOut flag, so every clocked-in row turns red
            // when it is set, whatever the day.
            clockAnimationView.setTintColor(
                itemView.context.getResourceValue(
                    if (showForgotToClockOut) {
                        baseui.R.color.bambooRed400
                    } else {
                        baseui.R.color.bambooGreenish
                    },
                ),
            )
            clockAnimationView.showClock()
        } else {
            clockAnimationView.hide()
        }

        // Icons are appended in this order: holiday, time off, overtime, shift differential,
        // work-week change, note.
        if (dailyDetail.hasHolidayTime == true) {
            addIcon(app.ui.R.drawable.ic_flag, baseui.R.color.bambooGrey500)
        }

        if (dailyDetail.hasTimeOff == true) {
            // Only the first time-off entry contributes an icon, even when a day has several.
            dailyDetail.timeOff?.firstOrNull()?.let { timeOff ->
                addIcon(timeOff.iconDrawable(), baseui.R.color.bambooGrey500)
            }
        }

        if (dailyDetail.hasOvertime == true) {
            // Overtime is strong red inside the pay period and pale red outside it.
            val color = when (dailyDetail.isInPayPeriod) {
                true -> baseui.R.color.bambooRed400
                else -> baseui.R.color.bambooRed100
            }

            addIcon(app.ui.R.drawable.ic_clock, color)
        }

        if (dailyDetail.hasShiftDifferential == true) {
            val color = when (dailyDetail.isInPayPeriod) {
                true -> baseui.R.color.bambooGrey600
                else -> baseui.R.color.bambooGrey500
            }

            addIcon(app.ui.R.drawable.ic_door_closed, color)
        }

        if (dailyDetail.hasWorkWeekStartsOnChanged == true) {
            addIcon(app.ui.R.drawable.ic_list_change, baseui.R.color.bambooRed400)
        }

        // The note icon only appears on Single timesheets, which show no range line.
        if (timesheetType == TimesheetType.Single) {
            if (dailyDetail.note?.isNotEmpty() == true) {
                addIcon(app.ui.R.drawable.ic_notepad, baseui.R.color.bambooGrey500)
            }
        }
    }

    private fun addIcon(
        @DrawableRes iconRes: Int,
        @ColorRes tintRes: Int,
    ) {
        // Each icon is a 16dp square with an 8dp end margin, added after the icons already in
        // iconLayout.
        VectorImageView(itemView.context).apply {
            setImage(iconRes)
            setImageTint(itemView.context.getResourceValue(tintRes))

            val widthPx = itemView.context.dpToPxInt(16)
            val heightPx = itemView.context.dpToPxInt(16)

            layoutParams = FrameLayout.LayoutParams(widthPx, heightPx).apply {
                marginEnd = itemView.context.dpToPxInt(8)
            }
        }.also(iconLayout::addView)
    }

    fun bind(
        dailyDetail: DailyDetail,
        timesheetType: TimesheetType,
        isLast: Boolean,
        clockStateInfo: ClockStateInfo?,
        forgotToClockOut: Boolean,
    ) {
        // "now" is read once per bind, so all the day checks in this row agree with each other.
        val now = employeeId?.let { TimesheetClockManager.currentDateFor(it) }

        bindDate(dailyDetail, now, forgotToClockOut)
        // The last row keeps the divider's space but hides it
        dividerView.isInvisible = isLast
        bindHours(dailyDetail, timesheetType, clockStateInfo, now, forgotToClockOut)
        // The icons get the adapter's flag directly, not the day-checked value that bindHours
        // computes.
        bindIcons(dailyDetail, forgotToClockOut, timesheetType)
    }

}
