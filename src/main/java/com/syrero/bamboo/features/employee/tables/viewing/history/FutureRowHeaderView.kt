/*
 * Shows a header with an icon, caption and label, all tinted with the company color at
 * construction. Assigning model pushes its effective date and edit flag into the binding. The
 * button calls the edit handler with the row of whichever model is current when it is clicked.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.StatusBinding
import com.syrero.android.models.fields.RowField
import app.fields.display.FutureRowHeaderDisplayModel
import app.util.getCompanyColor

class FutureRowHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = StatusBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.imageView.setImageTint(getCompanyColor())
        binding.caption.setTextColor(getCompanyColor())
        binding.label.setTextColor(getCompanyColor())
    }

    fun setupEditHandler(editHandler: ((RowField?) -> Unit)?) {

        // model is read at click time, so the handler may be set before or after the model; with
        // no model it receives null.
        binding.button.setOnClickListener {
            editHandler?.invoke(model?.row)
        }
    }

    var model: FutureRowHeaderDisplayModel? = null
        set(value) {
            field = value
            binding.setText(value?.getEffectiveDate())
            // A null model, or a null canEditOnMobile, sets the flag to false.
            binding.setFlag(value?.canEditOnMobile == true)
        }
}
