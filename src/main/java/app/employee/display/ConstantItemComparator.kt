/*
 * Diff item for which every instance matches any other instance, both as the same item and as the
 * same contents.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper

class ConstantItemComparator : FieldDisplayItem {
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is ConstantItemComparator
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is ConstantItemComparator
}
