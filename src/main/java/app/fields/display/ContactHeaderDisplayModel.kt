/*
 * Holds a contact row together with the name shown for it and whether it can be edited or is the
 * primary contact. Equality and hashing use all four values, and the RowField part depends on
 * RowField's own equals and hashCode.
 */
package app.fields.display

import com.syrero.android.models.fields.RowField

class ContactHeaderDisplayModel(
        val contact: RowField,
        val name: String,
        val canEdit: Boolean,
        val isPrimaryContact: Boolean
) : ContactListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactHeaderDisplayModel) return false

        if (contact != other.contact) return false
        if (name != other.name) return false
        if (canEdit != other.canEdit) return false
        if (isPrimaryContact != other.isPrimaryContact) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + isPrimaryContact.hashCode()
        return result
    }

    override fun toString(): String =
        "ContactHeaderDisplayModel(contact=$contact, name=$name, canEdit=$canEdit, isPrimaryContact=$isPrimaryContact)"
}
