/*
 * Wraps a table field as a list item and builds the title and add-button model for its section.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.TableField

class TableFieldItem(val table: TableField) : TableElementItem {
    /**
     * Contents are equal only when the new item has a schema and both the mobile-create flag and
     * the name match.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is TableFieldItem &&
                newItem.table.schema.let { otherSchema ->
                    otherSchema != null &&
                            table.schema?.canCreateOnMobile == otherSchema.canCreateOnMobile &&
                            table.schema?.name == otherSchema.name
                }

    fun buildAddAction(): ActionTitleDisplayModel {
        val actionTitle = if (table.schema?.canCreateOnMobile == true) "Add Entry (FIXME)" else null
        // The label is empty when the table has no schema.
        val label = table.schema?.name.orEmpty()
        return ActionTitleDisplayModel(label, buttonText = actionTitle)
    }

    /**
     * Identity follows the schema apiAlias, so two tables whose aliases are both null count as the
     * same.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        table.schema?.apiAlias == (newItem as? TableFieldItem)?.table?.schema?.apiAlias
}
