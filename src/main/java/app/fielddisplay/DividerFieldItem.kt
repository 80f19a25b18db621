/*
 * A divider row in a field list that carries no data, drawn with fixed thickness, inset and gray
 * color resources.
 */
package app.fielddisplay

import com.syrero.bamboo.R
import app.fields.display.DividerStyleModel
import com.syrero.android.models.fields.IFieldDisplayWrapper

class DividerFieldItem : DividerStyleModel(heightResId = R.dimen.divider_thickness, insetWidthResId = R.dimen.form_list_header_text_size, backgroundColorResId = R.color.gray_3), FieldWrapperItem {
    /**
     * Any two dividers count as the same item with equal contents, so the list never rebinds them.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = newItem is DividerFieldItem

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = newItem is DividerFieldItem
}
