/*
 * Builds the ActionHeaderItem view for a table summary from a Context.
 */
package app.fields.display

import android.content.Context
import app.fielddisplay.ActionHeaderItem
import app.fielddisplay.FieldWrapperItem

interface SummaryViewProvider : FieldWrapperItem {
    fun createView(context: Context): ActionHeaderItem
}
