/*
 * A header driven by an EditFieldHeaderDisplayModel. Assigning displayModel stores it and pushes
 * it to the binding at once, null included. The title's colour is set once at construction, from
 * getCompanyColor.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.fields.display.EditFieldHeaderDisplayModel
import app.ui.binding.DetailFooterBinding
import app.util.getCompanyColor

class EditFieldHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    private val binding =
        DetailFooterBinding.inflate(LayoutInflater.from(context), this, true)

    var displayModel: EditFieldHeaderDisplayModel? = null
        set(value) {
            field = value
            binding.setState(value)
        }

    init {
        binding.editFieldTitle.setTextColor(getCompanyColor())
    }
}
