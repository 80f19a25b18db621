/*
 * Turns a field display model into a view for a table row. Checkbox, multi-list and text models
 * each get their own custom view bound to the model. Any other model yields null, which
 * addRowCells in TextViewUtils drops through mapNotNull.
 */
package app.tables.rows

import android.content.Context
import android.view.ViewGroup
import app.fields.display.CheckboxDisplayModel
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.FieldDisplayModel
import app.fields.display.MultiListDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.shared.CheckboxView
import com.syrero.bamboo.features.employee.tables.viewing.shared.FieldDisplayedAsTextView
import com.syrero.bamboo.features.employee.tables.viewing.shared.MultiListFieldView

object CellRenderer {
  fun createDisplayView(displayModel: FieldDisplayModel, context: Context): ViewGroup? {
    val layout: ViewGroup? = when (displayModel) {
      is CheckboxDisplayModel -> CheckboxView(context).apply {
        bindDisplayModel(displayModel)
      }
      is MultiListDisplayModel -> MultiListFieldView(context).apply {
        bindDisplayModel(displayModel)
      }
      is FieldAsTextDisplayModel -> FieldDisplayedAsTextView(context).apply {
        // The text view takes its model through the fieldAsText property rather than through
        // bindDisplayModel.
        fieldAsText = displayModel
      }
      else -> null
    }
    return layout
  }
}
