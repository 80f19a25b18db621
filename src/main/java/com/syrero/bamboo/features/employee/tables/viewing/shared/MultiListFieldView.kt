/*
 * Lists the selected items of a multi-select field under a title, with one checked CheckboxView
 * per item. bindDisplayModel empties the container first, so rebinding replaces the rows instead
 * of appending to them. An empty selection leaves only the title.
 */
package com.syrero.bamboo.features.employee.tables.viewing.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.fields.display.CheckboxDisplayModel
import app.fields.display.MultiListDisplayModel
import app.ui.binding.TitledListBinding

class MultiListFieldView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = TitledListBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindDisplayModel(displayModel: MultiListDisplayModel) {
        binding.mRoot.removeAllViews()
        binding.setTitle(displayModel.displayName)

        displayModel.selectedItems.forEach { item ->
            val view = CheckboxView(context)
            // Each row is forced to checked, inherits the field's truncation setting and skips
            // standalone padding.
            view.bindDisplayModel(
                CheckboxDisplayModel(null, item, true, displayModel.shouldTruncate),
                isStandalone = false
            )
            binding.mRoot.addView(view)
        }
    }
}
