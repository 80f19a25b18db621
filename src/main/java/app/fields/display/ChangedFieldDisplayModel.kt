/*
 * Pairs a changed field's name with its new and old values as one contact list item. It compares
 * equal to, and hashes the same as, any other instance holding the same three strings.
 */
package app.fields.display

class ChangedFieldDisplayModel(
        val name: String,
        val newValue: String?,
        val oldValue: String?
) : ContactListItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangedFieldDisplayModel) return false

        if (name != other.name) return false
        if (newValue != other.newValue) return false
        if (oldValue != other.oldValue) return false

        return true
    }

    /**
     * Each step multiplies the running hash by 31 before adding the next value's hash, and a null
     * value counts as 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (newValue?.hashCode() ?: 0)
        result = 31 * result + (oldValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ChangedFieldDisplayModel(name=$name, newValue=$newValue, oldValue=$oldValue)"
}
