/*
 * Feeds the anniversary and birthday LiveData into CombinedLiveData, with CalendarItemMerger
 * producing one list of calendar items that puts birthdays before anniversaries.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import app.ui.holders2.CombinedLiveData
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.NewCalendarItem

class CombinedCalendarLiveData(
    anniversaries: LiveData<List<Anniversary>>,
    birthdays: LiveData<List<Birthday>>,
    ) : CombinedLiveData<List<Anniversary>, List<Birthday>, List<NewCalendarItem>>(
    anniversaries,
    birthdays,
    CalendarItemMerger()
)
