/*
 * Placeholder list entry that holds no data; any two instances count as both the same item and the
 * same contents.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper

class EmptyDisplayItem : IFieldDisplayWrapper {
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = newItem is EmptyDisplayItem
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = newItem is EmptyDisplayItem
}
