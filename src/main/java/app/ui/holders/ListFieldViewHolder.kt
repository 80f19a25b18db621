/*
 * Shows a list field's current value as one plain text line, for rows of type GENDERLIST.
 * onBindContent clears the inflated layout and adds a TextView whose text comes from the model.
 */
package app.ui.holders

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.fielddisplay.ListFieldItem
import app.fielddisplay.MultiListFieldItem
import app.fielddisplay.RowType2
import com.syrero.bamboo.R

class ListFieldViewHolder(stubWrapper: ViewGroup) : StubViewHolder(stubWrapper) {

    private fun addTextRow(linearLayout: LinearLayout, model: ListFieldItem) {
        val displayView = TextView(getContext())
        // Multi-select items show their joined selected labels, while single-select items show
        // textValue.
        if ( model is MultiListFieldItem ){
            displayView.text = model.selectedLabels
        }
        else {
            displayView.text = model.textValue
        }
        displayView.setTextColor(getContext().getColor(R.color.text_color))
        displayView.typeface = Typeface.DEFAULT
        // The one-argument setTextSize is in scale-independent pixels.
        displayView.setTextSize(16f)
        linearLayout.addView(displayView)
    }

    override fun getLayoutResId(): Int =
        R.layout.bamboo_extended_checklist

    override fun matchesViewType(viewType: RowType2): Boolean {
        return viewType == RowType2.GENDERLIST
    }

    override fun onBindContent() {
        val model = displayWrapper as ListFieldItem
        val selectionLayout = inflatedView as LinearLayout
        // Removes the previous row's text so a reused holder shows one line only.
        selectionLayout.removeAllViews()
        addTextRow(selectionLayout, model)
    }
}
