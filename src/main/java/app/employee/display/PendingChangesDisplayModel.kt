/*
 * Condenses a list of pending changes into one contact-list row: the first entry's date, the total
 * change count, and whether more than one entry exists.
 */
package app.employee.display

import app.fields.display.ContactListItem
import com.syrero.android.models.fields.PendingChanges
import java.util.Date

data class PendingChangesDisplayModel(val date: Date, val count: Int, val isMultiDate: Boolean) : ContactListItem {

    companion object Factory {

        fun fromPendingChanges(pendingChanges: List<PendingChanges>?): PendingChangesDisplayModel? {
            pendingChanges ?: return null
            // A null or empty list yields null rather than a row.
            pendingChanges.firstOrNull() ?: return null

            return PendingChangesDisplayModel(
                date = pendingChanges.first().date,
                count = pendingChanges.sumBy { pendingChange -> pendingChange.count },
                isMultiDate = pendingChanges.size > 1
            )
        }
    }
}
