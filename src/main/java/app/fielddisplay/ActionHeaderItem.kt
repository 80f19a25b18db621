/*
 * A section header row with an optional subtitle and button text, plus a factory that turns a
 * title into either this header or a divider.
 */
package app.fielddisplay

import com.syrero.android.models.fields.IFieldDisplayWrapper

class ActionHeaderItem(title: String, val subtitle: String? = null, val buttonText: String? = null) : TitleItem(title) {
    /**
     * Contents match only against another ActionHeaderItem whose title, subtitle and button text
     * are all equal.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? ActionHeaderItem)?.let {
            title == it.title && subtitle == it.subtitle && buttonText == it.buttonText
        } ?: false
    }

    /**
     * Identity rests on the title alone, so a changed subtitle or button text counts as a content
     * change to the same row.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = (newItem as? ActionHeaderItem)?.title == title
    companion object Factory {
        // Blank titles become dividers.
        fun create (title: String): FieldWrapperItem {
            return if (title.isBlank()) {
                DividerFieldItem()
            } else ActionHeaderItem(title)
        }
    }
}
