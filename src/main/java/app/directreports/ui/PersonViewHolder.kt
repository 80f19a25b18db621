/*
 * Wraps a PersonView as one report row. It sets medium top and bottom padding once when the holder
 * is created and sets the person on each bind.
 */
package app.directreports.ui

import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.util.getDimenPixelSize
import com.syrero.bamboo.R
import com.syrero.android.models.Person
import com.syrero.bamboodata.sharedUI.views.PersonView

class PersonViewHolder(private val personView: PersonView) : RecyclerView.ViewHolder(personView) {
    init {
        // Padding is applied in init, so recycled holders are not padded again. Left and right
        // padding stay as the view set them.
        val padding = personView.context.getDimenPixelSize(R.dimen.margin_medium)
        personView.updatePadding(
            top = padding,
            bottom = padding
        )
    }

    fun bind(report: Person) {
        personView.person = report
    }
}
