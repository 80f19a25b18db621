/*
 * Renders a checklist row's expanded body as one checkbox line per item of a CountableRow, for
 * rows of type LISTCHECK. onBindContent clears the inflated LinearLayout and calls addListItem for
 * each index, and updateCheckStyle styles each line from the row's checked and pending state and
 * the inherited expanded flag.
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
import app.fielddisplay.CountableRow
import app.fielddisplay.RowType2
import app.util.getResourceValue
import com.syrero.bamboo.R

class CheckListFieldViewHolder(stubWrapper: ViewGroup) : StubViewHolder(stubWrapper) {

    private val selectedColor = R.color.text_color
    private val unselectedColor = R.color.shadedfont

    private fun addListItem(linearLayout: LinearLayout,
                            listModel: CountableRow,
                            pos: Int) {
        val inflater = LayoutInflater.from(getContext())
        // With attachToRoot false, inflate returns the line itself, carrying the parent's layout
        // params, so it can be cast and added explicitly below.
        val listLayout = inflater.inflate(R.layout.simple_checkbox, linearLayout, false) as LinearLayout
        val checkBoxImage = listLayout.findViewById<ImageView>(R.id.checkBoxImage)
        val checkBoxLabel = listLayout.findViewById<TextView>(R.id.checkBoxLabel)

        checkBoxLabel.text = listModel.getLabelAt(pos)

        // Must be set before updateCheckStyle, which reads isSelected back to choose the color;
        // every line takes the same row-level isChecked.
        checkBoxImage.isSelected = listModel.isChecked
        updateCheckStyle(checkBoxImage, checkBoxLabel, listModel.isPending())

        linearLayout.addView(listLayout)
    }

    /**
     * Pending outranks selection. Pending gives italic and the shaded color, and unselected gives
     * the shaded color; expanded swaps either color for highlightColor on both the tint and the
     * label. For example, pending and selected while not expanded yields shadedfont in italic.
     */
    private fun updateCheckStyle(checkBoxImage: ImageView, checkBoxLabel: TextView, isPending: Boolean) {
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
        return viewType == RowType2.LISTCHECK
    }

    override fun onBindContent() {
        val listModel = displayWrapper as CountableRow
        val selectionLayout = inflatedView as LinearLayout
        // Holders are rebound on reuse, so old lines are removed first. When itemCount is 0 the
        // range 0..-1 is empty and the layout stays blank.
        selectionLayout.removeAllViews()
        val itemCount = listModel.itemCount
        for (i in 0..itemCount - 1) {
            addListItem(selectionLayout, listModel, i)
        }
    }
}
