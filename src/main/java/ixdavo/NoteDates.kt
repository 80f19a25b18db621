package ixdavo

import java.text.DateFormat
import java.util.Date

/**
 * A note's date as the notes list shows it: the medium date style of the device locale, e.g.
 * "Mar 4, 2024".
 */
fun formatNoteDate(date: Date): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
