/*
 * Header entry of a history table; diffing matches items by title and contents by title plus
 * since-date.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper
import java.util.Calendar

class HistoryHeaderModel(val title: String, val sinceDate: Calendar?) : TableElementItem {
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        val otherModel = newItem as? HistoryHeaderModel
        return title == otherModel?.title
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        val otherModel = newItem as? HistoryHeaderModel
        // The cast is reached only after the titles matched, so otherModel is non-null there.
        return title == otherModel?.title && sinceDate == (otherModel as HistoryHeaderModel).sinceDate
    }
}
