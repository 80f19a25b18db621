/*
 * Renders a gender row's expanded body as a single checkbox line showing the chosen value, for
 * rows of type GENDER. onBindContent clears the inflated layout and adds the line only when the
 * model has a value, and updateOptionStyle colors it from pending state and the inherited expanded
 * flag.
 */
package app.ui.holders

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.fielddisplay.GenderFieldItem
import app.fielddisplay.RowType2
import app.util.getResourceValue
import com.syrero.bamboo.R

class GenderFieldViewHolder(stubWrapper: ViewGroup) : StubViewHolder(stubWrapper) {

    private val selectedColor = R.color.text_color
    private val unselectedColor = R.color.shadedfont

    private fun addGenderOption(linearLayout: LinearLayout, model: GenderFieldItem) {

        val inflater = LayoutInflater.from(getContext())
        // With attachToRoot false, inflate returns the line itself with the parent's layout
        // params, so the cast works and addView attaches it.
        val listLayout = inflater.inflate(R.layout.simple_checkbox, linearLayout, false) as LinearLayout
        val checkBoxImage = listLayout.findViewById<ImageView>(R.id.checkBoxImage)
        val checkBoxLabel = listLayout.findViewById<TextView>(R.id.checkBoxLabel)

        checkBoxLabel.text = model.textValue

        // The line is only added when hasValue is true, so it is always selected; this must
        // precede styling, which reads isSelected.
        checkBoxImage.isSelected = model.hasValue()
        updateOptionStyle(checkBoxImage, checkBoxLabel, model.isPending())

        linearLayout.addView(listLayout)
    }

    /**
     * A selected, non-pending option gets text_color in normal style. Pending switches to
     * shadedfont in italic, and expanded replaces either color with highlightColor on both the
     * tint and the label.
     */
    private fun updateOptionStyle(
        checkBoxImage: ImageView,
        checkBoxLabel: TextView,
        isPending: Boolean,
    ) {
        var color = selectedColor
        val style = if (isPending) {
            Typeface.ITALIC
        } else {
            Typeface.NORMAL
        }
        if (isPending || !checkBoxImage.isSelected) {
            color = unselectedColor
        }
        checkBoxImage.setColorFilter(PorterDuffColorFilter(
            getContext().getResourceValue(if (expanded) highlightColor else color),
            PorterDuff.Mode.SRC_IN))
        checkBoxLabel.setTextColor(getContext().getResourceValue(if (expanded) {
            highlightColor
        } else {
            color
        }))

        checkBoxLabel.typeface = Typeface.create(getContext().getString(R.string.font_roboto_regular), style)
    }

    override fun getLayoutResId(): Int =
        R.layout.bamboo_extended_checklist

    override fun matchesViewType(viewType: RowType2): Boolean {
        return viewType == RowType2.GENDER
    }

    override fun onBindContent() {
        val model = displayWrapper as GenderFieldItem
        val selectionLayout = inflatedView as LinearLayout
        // Clearing first prevents lines from a previously bound row from piling up; a model
        // without a value leaves the area empty.
        selectionLayout.removeAllViews()
        if ( model.hasValue() ) {
            addGenderOption(selectionLayout, model)
        }
    }
}
