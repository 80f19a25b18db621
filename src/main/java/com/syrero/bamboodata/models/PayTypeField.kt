/*
 * Wraps an optional pay type and is valid only when one is present.
 */
package com.syrero.bamboodata.models

class PayTypeField(private val payType: PayType?) : ValueField(FieldType.PayType) {
    override fun isValid() = payType != null
}
