/*
 * Adds an optional subtitle and button text to the title row, and its factory turns a blank title
 * into a ConstantItemComparator instead of a title model.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper

class ActionTitleDisplayModel(title: String, val subtitle: String? = null, val buttonText: String? = null) :
    TitleDisplayModel(title) {

    companion object Factory {

        fun create(title: String): FieldDisplayItem {
            // A title of only whitespace, e.g. "  ", counts as blank; any other title gets null
            // subtitle and button text.
            return if (title.isBlank()) { ConstantItemComparator() } else { ActionTitleDisplayModel(title) }
        }
    }
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is ActionTitleDisplayModel && title == newItem.title
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        // Unlike the parent, content equality also compares subtitle and buttonText, so a changed
        // button label is a content change of the same item.
        return newItem is ActionTitleDisplayModel && title == newItem.title &&
            subtitle == newItem.subtitle && buttonText == newItem.buttonText
    }
}
