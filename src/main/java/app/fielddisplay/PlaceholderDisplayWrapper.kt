/*
 * A data-free list entry. Any placeholder counts as the same item with equal contents as any other
 * placeholder.
 */
package app.fielddisplay

import com.syrero.android.models.fields.IFieldDisplayWrapper

class PlaceholderDisplayWrapper : IFieldDisplayWrapper {
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is PlaceholderDisplayWrapper
    }

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is PlaceholderDisplayWrapper
    }

}
