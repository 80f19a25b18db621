/*
 * Supplies ViewPager2 pages for the calendar, one CalendarItemListFragment per enabled list, with
 * the forWhosOut list first when both lists are enabled.
 */
package calendar

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrero.bamboo.features.calendar.calendarItemList.CalendarItemListFragment

class CalendarPagerAdapter(
    fragment: Fragment,
    private val whosOutEnabled: Boolean,
    private val celebrationsEnabled: Boolean
) : FragmentStateAdapter(fragment) {

    /**
     * There are two pages only when both flags are true; otherwise there is one page, even when
     * both flags are false.
     */
    override fun getItemCount(): Int =
        when {
            whosOutEnabled && celebrationsEnabled -> 2
            else -> 1
        }

    /**
     * With a single page the position is ignored; when both flags are false that page is still the
     * list with forWhosOut set to false.
     */
    override fun createFragment(position: Int): Fragment =
        when {
            whosOutEnabled && celebrationsEnabled ->
                when (position) {
                    0 -> CalendarItemListFragment.newInstance(forWhosOut = true)
                    else -> CalendarItemListFragment.newInstance(forWhosOut = false)
                }
            whosOutEnabled -> CalendarItemListFragment.newInstance(forWhosOut = true)
            else -> CalendarItemListFragment.newInstance(forWhosOut = false)
        }
}
