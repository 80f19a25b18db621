/*
 * Hosts a table row's header cell and an edit button. bind clears the container, asks CellRenderer
 * for a view that matches the field display model, adds it if one is returned, and wires the
 * button to the supplied handler.
 */
package com.syrero.bamboo.features.employee.tables.viewing.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.fields.display.RowHeaderDisplayModel
import app.tables.rows.CellRenderer
import app.ui.binding.ButtonFrameBinding

class RowHeaderView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = ButtonFrameBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(displayModel: RowHeaderDisplayModel, editHandler: () -> Unit) {
        binding.container.removeAllViews()

        val displayView = CellRenderer.createDisplayView(
            displayModel = displayModel.fieldDisplayModel,
            context = context
        )

        // A null result leaves the container empty instead of failing, and the button is still
        // wired.
        if (displayView != null) {
            binding.container.addView(displayView)
        }

        binding.button.setOnClickListener { editHandler() }
    }
}
