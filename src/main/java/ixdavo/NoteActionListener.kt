/*
 * Callbacks to refresh the note list, and to edit or delete a possibly null note.
 */
package ixdavo

import com.syrero.bamboodata.models.CytaVio

import java.io.Serializable

interface NoteActionListener: Serializable {
    fun onRefresh()
    fun onEdit(note: CytaVio?)
    fun onDelete(note: CytaVio?)
}
