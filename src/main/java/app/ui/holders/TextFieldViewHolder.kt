package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fieldactions.FieldAction
import app.fieldactions.FieldParent2
import app.fielddisplay.GtkyItem
import app.ui.binding.SingleTextBinding
import com.syrero.bamboodata.controllers.CompanyController

/**
 * Generic view holder implementation that may be attached to any instance of [GtkyItem].
 */
class TextFieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = SingleTextBinding.bind(view)

    /** Shows the field's name (the row's title) in the company color and wires the row's click action. */
    fun bind(displayWrapper: GtkyItem, fieldParent: FieldParent2) {
        val gtkyField = displayWrapper.gtkyField
        // A null gtkyField leaves the text view empty.
        binding.textView.text = gtkyField?.name
        // The text is always drawn in the company color.
        binding.textView.setTextColor(CompanyController.getCompanyColor())

        // Rows without a mainAction get no click listener here.
        itemView.setOnClickListener(null)
        displayWrapper.mainAction?.run {
            itemView.setOnClickListener { onRowClick(this, fieldParent) }
        }
    }

    private fun onRowClick(action: FieldAction, fieldParent: FieldParent2) {
        action.performOn(fieldParent)
    }


    companion object
}
