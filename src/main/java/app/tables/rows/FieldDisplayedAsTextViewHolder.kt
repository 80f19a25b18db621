/*
 * Holds a FieldDisplayedAsTextView for a RecyclerView row; bind accepts a nullable model and
 * assigns it to the view's fieldAsText property, so a null is passed straight to the view.
 */
package app.tables.rows

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.FieldAsTextDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.shared.FieldDisplayedAsTextView

class FieldDisplayedAsTextViewHolder(private val fieldDisplayedAsTextView: FieldDisplayedAsTextView) : RecyclerView.ViewHolder(fieldDisplayedAsTextView) {
  fun bind(fieldAsText: FieldAsTextDisplayModel?) {
    this.fieldDisplayedAsTextView.fieldAsText = fieldAsText
  }
  
  companion object
}
