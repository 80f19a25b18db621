/*
 * Groups fields in one row. It is valid whenever the row holds at least one field, whatever each
 * field's own validity.
 */
package com.syrero.bamboodata.models

class RowField(val fields: List<Field>) : TypeField(FieldType.Row) {
    override fun isValid() = fields.isNotEmpty()
}
