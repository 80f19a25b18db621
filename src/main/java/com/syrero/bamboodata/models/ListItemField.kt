/*
 * Single-choice list field, valid only when its chosen item has a non-blank label.
 */
package com.syrero.bamboodata.models

class ListItemField(val list: ListValue?): ValueField(FieldType.List) {
    override fun isValid(): Boolean
        = list?.label?.isNotBlank() ?: false
}
