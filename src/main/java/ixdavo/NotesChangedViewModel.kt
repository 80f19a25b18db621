package ixdavo

import app.employee.fields.UnitEventViewModel

/**
 * Activity-scoped signal that a note was created, edited or deleted on another screen. The note
 * editors emit it before navigating up, and the notes lists reload when it arrives.
 */
class NotesChangedViewModel : UnitEventViewModel()
