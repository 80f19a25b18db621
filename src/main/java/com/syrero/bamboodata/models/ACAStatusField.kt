/*
 * Wraps an optional ACA status; valid only when a status is present.
 */
package com.syrero.bamboodata.models

class ACAStatusField(private val status: ACAStatusValue?) : ValueField(FieldType.ACAStatus) {
    override fun isValid(): Boolean
        = status != null
}
