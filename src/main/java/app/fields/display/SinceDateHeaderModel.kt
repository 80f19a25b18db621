/*
 * Header naming a section and, when a date exists, adding a localized "since" line with day and
 * month. Items match by title, and contents also compare the date.
 */
package app.fields.display

import com.syrero.bamboo.R
import android.content.Context
import app.fielddisplay.ActionHeaderItem
import app.util.formatDayMonth
import com.syrero.android.models.fields.IFieldDisplayWrapper
import java.util.Calendar

class SinceDateHeaderModel(
    val title: String,
    val sinceDate: Calendar?
) : SummaryViewProvider {

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? SinceDateHeaderModel)?.title == title
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? SinceDateHeaderModel)?.title == title && (newItem as SinceDateHeaderModel).sinceDate == sinceDate
    }

    override fun createView(context: Context): ActionHeaderItem {
        // A null date leaves the subtitle null, so only the title shows.
        val dateString = sinceDate?.time
            ?.formatDayMonth()
            ?.let { context.getString(R.string.view_section_since_format, it) }

        return ActionHeaderItem(title, dateString)
    }
}
