package app.fielddisplay

import app.fields.display.DividerStyleModel
import com.syrero.android.models.fields.IFieldDisplayWrapper

class DividerFieldItem : DividerStyleModel(lineThickness = R.dimen.divider_thickness, labelTextAppearance = R.dimen.form_list_header_text_size, labelColor = R.color.gray_3), FieldWrapperItem {
    /**
     * All dividers are interchangeable because their styling is fixed by the constructor
     * resources.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper): Boolean = newItem is DividerFieldItem

    override fun isTheSame(newItem: IFieldDisplayWrapper): Boolean = newItem is DividerFieldItem
}
