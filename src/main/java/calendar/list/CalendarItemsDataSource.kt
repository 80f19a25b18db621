/*
 * Builds the flat row list for the calendar screen from today's items and the rest of the month's
 * items, using who's-out or celebration wording. update stores its arguments and rebuilds the list
 * at once. getItems returns the last built list, which is empty before the first update. Every
 * built list has two sections, each a header followed by either items sorted by start or a single
 * empty-state row.
 */
package calendar.list

import app.util.formatMonthDay
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.calendar.NewCalendarItem
import java.util.Calendar

class CalendarItemsDataSource {

    private var todayItems: List<NewCalendarItem> = listOf()
    private var restItems: List<NewCalendarItem> = listOf()

    private var calendar = Calendar.getInstance()
    private var isForWhosOut = true

    private var items: List<Any> = listOf()

    fun getItems() = items

    /**
     * The given calendar supplies the date shown in today's header and in its empty message.
     */
    fun update(calendar: Calendar, calendarToday: List<NewCalendarItem>, calendarRest: List<NewCalendarItem>, isForWhosOut: Boolean) {
        this.calendar = calendar
        this.todayItems = calendarToday
        this.restItems = calendarRest
        this.isForWhosOut = isForWhosOut
        buildItems()
    }

    private fun buildItems() {
        val newItems = mutableListOf<Any>()

        val todayTitle = if (isForWhosOut) {
            BambooApplication.context.getString(R.string.out_today, calendar.formatMonthDay())
        } else {
            BambooApplication.context.getString(R.string.celebrations_today, calendar.formatMonthDay())
        }
        val emptyMessage = if (isForWhosOut) {
            BambooApplication.context.getString(R.string.out_nobody_today, calendar.formatMonthDay())
        } else {
            BambooApplication.context.getString(R.string.celebrations_nothing_today, calendar.formatMonthDay())
        }
        val restTitle = if (isForWhosOut) {
            BambooApplication.context.getString(R.string.rest_of_month)
        } else {
            BambooApplication.context.getString(R.string.rest_of_month_celebration)
        }
        val emptyImageResId = if (isForWhosOut) {
            R.drawable.icon_whos_out_empty
        } else {
            R.drawable.icon_birthday
        }

        newItems.add(CalendarHeaderItem(todayTitle))

        // For example, with no items today and three for the rest of the month, the list is:
        // header, empty row, header, then the three items sorted by start.
        if (todayItems.isNotEmpty()) {
            newItems.addAll(todayItems.sortedWith(TodayStartComparator()).map { it })
        } else {
            newItems.add(EmptyCalendarItem(emptyImageResId, emptyMessage))
        }

        newItems.add(CalendarHeaderItem(restTitle))

        if (restItems.isNotEmpty()) {
            newItems.addAll(restItems.sortedWith(RestStartComparator()).map { it })
        } else {
            // This message comes from the same string in both modes, while the icon still follows
            // the mode.
            val restOfMonthEmptyMessage = BambooApplication.context.getString(R.string.whos_out_nobody_rest_of_month)
            newItems.add(EmptyCalendarItem(emptyImageResId, restOfMonthEmptyMessage))
        }

        // items is replaced only once the whole list has been built.
        items = newItems
    }
}
