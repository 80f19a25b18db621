/*
 * Holds a tri-state checkbox; valid when checked is true or false, not null.
 */
package com.syrero.bamboodata.models

class CheckboxField(val checked: Boolean?) : ValueField(FieldType.Checkbox) {
    override fun isValid(): Boolean
        = checked != null
}
