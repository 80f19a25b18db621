/*
 * Fills one note row with the note's avatar, its date, and a text made of the employee name
 * followed by the note. Links in that text stay tappable.
 */
package ixdavo

import android.text.method.LinkMovementMethod
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.util.formatDayMonth
import app.util.loadImage
import app.util.setSpanDefaultFont

import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.CytaVio

class CytaVioViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = RecordEmployeeNoteBinding.bind(view)

    fun bind(note: CytaVio) {
        binding.noteLabel.setLinkTextColor(CompanyController.getCompanyColor())
        binding.avatarIcon.loadImage(note.avatar)

        binding.nameText.text = note.date?.formatDayMonth()
        binding.noteLabel.text = "${note.employeeName} ${note.note}"

        // Only the employee name at the start of the text is given the span.
        binding.noteLabel.setSpanDefaultFont("${note.employeeName}")
        binding.noteLabel.movementMethod = LinkMovementMethod.getInstance()
        // Setting a movement method makes a TextView clickable, so this is reset afterwards to let
        // plain taps reach the row's own click listener.
        binding.noteLabel.isClickable = false
        binding.noteLabel.isLongClickable = false
        
    }

    companion object

}
