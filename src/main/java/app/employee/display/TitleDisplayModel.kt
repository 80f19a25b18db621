/*
 * Section title row for list diffing: items are the same when both are title models with equal
 * titles, and contents match by that same test.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper

open class TitleDisplayModel(val title: String) : FieldDisplayItem {

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is TitleDisplayModel && title == newItem.title
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return isTheSame(newItem)
    }
}
