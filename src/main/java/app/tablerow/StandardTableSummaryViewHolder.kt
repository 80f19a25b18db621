/*
 * Binds a standard table summary to its view inside a RecyclerView. Drawing, scroll-state restore
 * and drill-down handling are delegated to StandardTableSummaryView. The holder keeps the API
 * alias of the last bound table's schema, which callers can read to identify the table it
 * currently shows.
 */
package app.tablerow

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.StandardTableSummaryDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.standard.StandardTableSummaryView
import com.syrero.bamboo.features.employee.tables.viewing.standard.TableDisplayAdapter

class StandardTableSummaryViewHolder(private val summaryView: StandardTableSummaryView) : RecyclerView.ViewHolder(summaryView) {
    var schemaApiAlias: String? = null
        private set

    fun bindDisplayModel(displayModel: StandardTableSummaryDisplayModel, scrollState: Parcelable?, onDrillDown: () -> Unit): TableDisplayAdapter? {
        // Overwritten on every bind, so the alias never outlives the item it came from; it is null
        // when the table has no schema.
        schemaApiAlias = displayModel.table.schema?.apiAlias
        return summaryView.showTable(displayModel, scrollState, onDrillDown)
    }

    fun getLinearLayoutManager(): LinearLayoutManager? {
        return summaryView.layoutManager
    }

    companion object
}
