/*
 * Binds the employee-note row of a time-off request. It tints the row with the company colour,
 * derives a note from the request's notes through cytaVio, and writes that note prefixed with the
 * requester's display name when the employee is known.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.cytaVio

class CytaVioHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val noteText by bindView<TextView>(R.id.noteText)
    val noteAvatar by bindView<ImageView>(R.id.noteAvatar)

    fun bind(timeOffRequest: TimeOffRequest) {
        view.setBackgroundColor(CompanyController.companyColor)
        val notes = timeOffRequest.notes
        // Null notes give a null note, and then the text view is not written.
        val note = if (notes != null) {
            notes.cytaVio()
        } else {
            null
        }
        val employee = CompanyController.employeeForId(timeOffRequest.employeeId)
        note?.let {
            if (employee != null) {
                // The text is trimmed, then every \n and \r is removed, so " Off\nsick " becomes
                // "Offsick" after the name.
                noteText.text = "${employee.fullDisplayName()} ${note.text?.trim()?.replace(Regex("[\n\r]"), "")}"
                noteText.setStringAsFont(noteText.context.resources.getString(R.string.source_sans_pro_semibold), employee.fullDisplayName(), noteText.context)
            } else {
                // Without a matching employee, the note text appears alone and is neither trimmed
                // nor stripped of line breaks.
                noteText.text = "${note.text.toString()}"
            }
        }
        employee?.let {
            noteAvatar.loadImage(it.photoUrl, it.initials())

        }


    }
}
