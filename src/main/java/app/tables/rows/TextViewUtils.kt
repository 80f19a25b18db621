/*
 * Fills a LinearLayout with the views for an employee table or for a single row. renderTable and
 * renderRow both clear the layout first, so calling them again replaces the views instead of
 * adding to them. Cells come from CellRenderer, and a table without a row model shows a line of
 * text with its name instead.
 */
package app.tables.rows

import android.widget.LinearLayout
import android.widget.TextView
import app.fields.display.EmployeeTableDisplayModel
import app.fields.display.RowFieldSummaryDisplayModel
import app.util.getDimenPixelSize
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.tables.viewing.history.PendingChangesHeaderView

private fun LinearLayout.addRowCells(row: RowFieldSummaryDisplayModel) {
  row
    .visibleDisplayModels
    .mapNotNull { displayModel -> CellRenderer.createDisplayView(displayModel, context) }
    .forEach { cell ->
      addView(cell)
    }
}

fun LinearLayout.renderTable(table: EmployeeTableDisplayModel) {
  removeAllViews()

  // A pending-changes summary whose count is 0 or below is treated as absent, so no header is
  // added.
  val noEmptySummary = table.pendingChanges?.takeIf { it.count > 0 }
  noEmptySummary?.let { pendingChanges ->
    val header = PendingChangesHeaderView(context)
    header.setCount(pendingChanges.count)
    this.addView(header)
  }

  if (table.rowModel != null) {
    addRowCells(table.rowModel)
  } else {
    this.addView(TextView(context).apply {
      setTableNameText(table.name)
    })
  }
}

fun LinearLayout.renderRow(row: RowFieldSummaryDisplayModel) {
  removeAllViews()
  addRowCells(row)
}

fun TextView.setTableNameText(tableName: String?) {

    val padding = context.getDimenPixelSize(R.dimen.bb_spacing_2)
    this.setPadding(padding, padding, padding, padding)
    setTextColor(context.getColor(R.color.bb_black))
    textSize = 15.5f
    // The name is lowercased before it is formatted into the string, and a null name is passed to
    // getString as null.
    text = context.getString(R.string.table_updated_generic, tableName?.lowercase())
}
