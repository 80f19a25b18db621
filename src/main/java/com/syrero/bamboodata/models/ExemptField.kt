/*
 * Exempt field, valid whenever an ExemptValue is present, whatever that value is.
 */
package com.syrero.bamboodata.models

class ExemptField(private val exempt: ExemptValue?) : ValueField(FieldType.Exempt) {

    override fun isValid(): Boolean {
        return exempt != null
    }
}
