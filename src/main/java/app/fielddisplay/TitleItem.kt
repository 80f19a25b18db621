/*
 * A plain title row; both content and identity reduce to title equality.
 */
package app.fielddisplay

import com.syrero.android.models.fields.IFieldDisplayWrapper

open class TitleItem(val title: String) : FieldWrapperItem {
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = isTheSame(newItem)
    /**
     * Any TitleItem subclass with the same title matches.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = (newItem as? TitleItem)?.title == title
}
