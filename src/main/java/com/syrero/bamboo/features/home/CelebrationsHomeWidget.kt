/*
 * Home-screen celebrations card built on a CelebrationsWidgetBinding. Its getters reach into that
 * binding, and through each CelebrationsHomeWidgetRow's own binding, so callers can wire the close
 * button and both calendar buttons. setMainLabel builds the title from a CelebrationsSummaryData,
 * picking the template by status.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.home.CelebrationsSummaryData
import com.syrero.bamboodata.sharedUI.components.BambooButton
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import app.ui.binding.CelebrationsWidgetBinding
import app.home.HolidayRange
import app.util.DimensionUtils

class CelebrationsHomeWidget: ConstraintLayout {

    var todaySingleEmployee: Person? = null
    var tomorrowSingleEmployee: Person? = null
    /**
     * Picks which title template setMainLabel uses, and starts as TodayOnly until a caller sets
     * it.
     */
    var status = HolidayRange.TodayOnly
    private val unusedSize = DimensionUtils.dpToPx(50)
    private val binding: CelebrationsWidgetBinding

    val closeButton: VectorImageView
        get() = binding.cancelButton

    val todayCalendarButton: BambooButton
        get() = todayCelebrationRow.binding.calendarButton

    val todayCelebrationRow: CelebrationsHomeWidgetRow
        get() = binding.todayCelebrationRow

    val tomorrowCalendarButton: BambooButton
        get() = tomorrowCelebrationRow.binding.calendarButton

    val tomorrowCelebrationRow: CelebrationsHomeWidgetRow
        get() = binding.tomorrowCelebrationRow

    /**
     * JvmOverloads lets Java callers and XML inflation pass one to four arguments. The null and
     * zero defaults mean no attributes and no default style.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyle, defStyleRes) {
        val inflater = LayoutInflater.from(context)
        binding = CelebrationsWidgetBinding.inflate(inflater, this)
    }

    private fun setMainLabel(data: CelebrationsSummaryData) {

        context.apply {
            var name = getString(R.string.someone)
            // The total comes from the counts, but the name and type come from the lists, so a
            // total of 1 with both lists empty keeps "someone" and the generic celebrations type.
            val total = data.todayCount + data.tomorrowCount
            var type = getString(R.string.celebrations)

            // Example: today 0 and tomorrow 1, with a Birthday first in celebrationsTomorrow,
            // gives that person's first name and the birthday type. Any other total keeps both
            // generic.
            if (total == 1) {
                val celebration = data.celebrationsToday.firstOrNull()
                name = celebration?.person?.displayFirstName ?: data.celebrationsTomorrow.firstOrNull()?.person?.displayFirstName ?: getString(R.string.someone)
                val celebrationInstance = celebration ?: data.celebrationsTomorrow.firstOrNull()
                if (celebrationInstance is Anniversary) {
                    type = getString(R.string.anniversary)
                }
                if (celebrationInstance is Birthday) {
                    type = getString(R.string.birthday)
                }
            }

            val and = getString(R.string.concatenation_and)

            when (status) {
                HolidayRange.TodayOnly -> {
                    binding.title.setText(getString(R.string.celebrations_home_content_today, name, and, type))
                }

                HolidayRange.TomorrowOnly -> {
                    binding.title.setText(getString(R.string.celebrations_home_content_tomorrow, name, and, type))
                }

                // The two-day template takes only the name and the conjunction, so the type worked
                // out above is not shown here.
                HolidayRange.TodayAndTomorrow -> {
                    binding.title.setText(
                        getString(
                            R.string.celebrations_home_content_two_days,
                            name,
                            and
                        )
                    )
                }
            }
        }
    }
}
