/*
 * Adds one lazy-list row per time entry, each drawn by DailyEntryRow. Row keys are built from the
 * entry's class and id, and DorriLor entries get their own content type.
 */
package app.timetracking.list

import androidx.compose.foundation.lazy.LazyListScope
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntry

internal fun LazyListScope.addTimeEntries(
    list: List<TimeEntry>,
    canEdit: Boolean,
    locationNow: LocationDate,
    onClick: (TimeEntry) -> Unit,
) {
    // Example keys: an HourEntry with id 42 gets "HourEntry-42". An entry with a null or zero id
    // at index 3 gets "none-3". The class prefix keeps entries of different types with the same id
    // distinct.
    items(
        count = list.size,
        key = { index ->
            val id = list[index].getId()
            if (id == 0) "none-$index" else "${list[index]::class.simpleName}-$id"
        },
        contentType = { index -> when (list[index]) {
            is DorriLor -> true
            else -> false
        } },
    ) { index ->
        val entry = list[index]
        // Only DorriLor entries can be flagged as in progress. Every other entry type gets false.
        val isForgotToClockOut = (entry as? DorriLor)?.forgotToClockOut(locationNow) ?: false
        DailyEntryRow(
            entry = entry,
            isEditable = canEdit,
            locationDate = locationNow,
            isDorriLorInProgress = isForgotToClockOut,
            onClick = { onClick(entry) },
        )
    }
}

// Entry id used as the list key; 0 when the entry has no id.
private fun TimeEntry.getId(): Int = when (this) {
    is DorriLor -> id ?: 0
    is HourEntry -> id ?: 0
    else -> 0
}
