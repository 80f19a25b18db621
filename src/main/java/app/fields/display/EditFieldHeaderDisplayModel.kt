/*
 * Describes the header above an editable field: its title, whether to mark it as required, and
 * whether it is locked. The Factory companion builds one from a ValueField and works out the
 * locked state from that field's flags.
 */
package app.fields.display

import com.syrero.android.models.fields.ValueField

class EditFieldHeaderDisplayModel(
        val title: String,
        val isRequired: Boolean,
        val isLocked: Boolean
) : ContactListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditFieldHeaderDisplayModel) return false

        if (title != other.title) return false
        if (isRequired != other.isRequired) return false
        if (isLocked != other.isLocked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + isRequired.hashCode()
        result = 31 * result + isLocked.hashCode()
        return result
    }

    override fun toString(): String =
        "EditFieldHeaderDisplayModel(title=$title, isRequired=$isRequired, isLocked=$isLocked)"

    companion object Factory {
        /**
         * The title defaults to the field's own name. The header is locked when the field can't be
         * edited inline, or when isPending is exactly true, so a null isPending does not lock it.
         */
        fun create(valueField: ValueField, title: String = valueField.name): EditFieldHeaderDisplayModel {
            return EditFieldHeaderDisplayModel(
                    title,
                    valueField.shouldShowIsRequired,
                    !valueField.isEditableInline || valueField.isPending == true
            )
        }
    }
}
