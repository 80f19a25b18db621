/*
 * A named list of rows that is valid whenever at least one row exists.
 */
package com.syrero.bamboodata.models

class TableField(private val name: String, val rows: List<Field>) : TypeField(
    FieldType.Table
) {
    override fun isValid(): Boolean {
        return rows.isNotEmpty()
    }
}
