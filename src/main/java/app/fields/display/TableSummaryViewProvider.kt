package app.fields.display

import android.content.Context
import app.fielddisplay.ActionHeaderItem
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.TableField
import com.syrero.bamboo.R

/**
 * The section header above a standard table: the table's name, with an add button when rows can
 * be created on mobile (the profile list opens a new empty row when it is tapped).
 */
class TableSummaryViewProvider(val tableField: TableField) : SummaryViewProvider {

    override fun createView(context: Context): ActionHeaderItem {
        val buttonText = if (tableField.schema?.canCreateOnMobile == true) {
            context.getString(R.string.table_add_row)
        } else {
            null
        }
        return ActionHeaderItem(tableField.schema?.name.orEmpty(), null, buttonText)
    }

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        (newItem as? TableSummaryViewProvider)?.tableField?.schema?.apiAlias == tableField.schema?.apiAlias

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        (newItem as? TableSummaryViewProvider)?.tableField == tableField
}
