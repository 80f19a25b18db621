/*
 * Fills an employee field row inside a stub-inflated layout. A linked employee supplies the photo,
 * the name (with a default-font span on the last name) and the job title. Without an employee, the
 * row's plain text is used instead. Pending rows use an italic light sans-serif face and the
 * pending color. For the name color, expanded takes precedence over pending.
 */
package app.ui.holders

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.syrero.bamboo.R
import app.fielddisplay.EmployeeFieldItem
import app.fielddisplay.RowType2
import app.util.getDimenPixelSize
import app.util.getResourceValue
import app.util.loadImage
import app.util.setSpanDefaultFont

class EmployeeViewHolder(stubWrapper: ViewGroup) : StubViewHolder(stubWrapper) {

    override fun onBindContent() {
        val margin = inflatedView.getContext().getDimenPixelSize(R.dimen.fd_margin_half)
        // The cast requires the inflated view's parent to be a RelativeLayout; any other parent
        // throws ClassCastException.
        val layoutParams = inflatedView.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, margin, 0, 0)
        inflatedView.setLayoutParams(layoutParams)

        val photoImageView: ImageView = inflatedView.findViewById(R.id.photoImage)
        val nameLabelView: TextView = inflatedView.findViewById(R.id.nameLabel)
        val titleLabelView: TextView = inflatedView.findViewById(R.id.titleLabel)

        // This cast holds only because the factory creates this holder for EMPLOYEE rows alone.
        val displayWrapper = displayWrapper as EmployeeFieldItem

        displayWrapper.getEmployee()?.let { employee ->
            photoImageView.loadImage(employee.photoUrl)
            nameLabelView.text = employee.displayName
            // A null last name becomes an empty string before it is passed in.
            nameLabelView.setSpanDefaultFont(employee.lastName.orEmpty())
            titleLabelView.text = employee.jobTitle

        } ?: run {
            // When there is no employee, the name comes from the row text and the title is
            // cleared, so no earlier values remain.
            photoImageView.loadImage(null)
            nameLabelView.text = displayWrapper.textValue
            titleLabelView.text = null
        }

        val isPending = displayWrapper.isPending()
        val typeface = Typeface.create(
            getContext().getString(R.string.font_family_sans_serif_light),
            if (isPending) Typeface.ITALIC else Typeface.NORMAL
        )
        nameLabelView.setTypeface(typeface)
        titleLabelView.setTypeface(typeface)

        // The color is chosen in this order: expanded uses the highlight color, pending uses the
        // pending color, and anything else uses the default value color.
        nameLabelView.setTextColor(getContext().getResourceValue(when {
            expanded -> highlightColor
            isPending -> R.color.fd_value_pending
            else -> R.color.fd_value
        }))
    }

    override fun getLayoutResId(): Int = R.layout.field_display_employee

    override fun matchesViewType(viewType: RowType2): Boolean =
        viewType == RowType2.EMPLOYEE

}
