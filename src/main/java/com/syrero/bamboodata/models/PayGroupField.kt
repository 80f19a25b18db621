/*
 * Pay group field, valid only when its group has a non-blank label.
 */
package com.syrero.bamboodata.models

class PayGroupField(private val payGroup: PayGroupValue?): ValueField(FieldType.PayGroup) {
    override fun isValid(): Boolean
        = payGroup?.label?.isNotBlank() ?: false
}
