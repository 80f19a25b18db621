package com.syrero.android.myinfo.employeefields.ui.models

import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.TableField

/**
 * The header of a table on the My Info personal tab: its title and the table it heads, whose schema
 * gives the blank row the header's add action opens. Two headers are the same when they head the
 * same table (schema alias).
 */
class TableHeaderDisplayModel(
    val table: TableField,
    val header: String,
) : IFieldDisplayWrapper {
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is TableHeaderDisplayModel && newItem.table.schema?.apiAlias == table.schema?.apiAlias

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is TableHeaderDisplayModel && newItem.header == header && newItem.table.rows == table.rows
}
