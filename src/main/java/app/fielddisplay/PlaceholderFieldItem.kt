/*
 * Placeholder row in a field list; any two placeholders match each other in both identity and
 * content checks, and match nothing else.
 */
package app.fielddisplay

import com.syrero.android.models.fields.IFieldDisplayWrapper

/**
 * Placeholder item in a list of fields
 */
class PlaceholderFieldItem: IFieldDisplayWrapper {
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is PlaceholderFieldItem
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is PlaceholderFieldItem
    }
}
