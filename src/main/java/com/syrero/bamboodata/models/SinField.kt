/*
 * Holds a SIN string and is valid only when it is non-null and not blank.
 */
package com.syrero.bamboodata.models

class SinField(val sin: String?) : ValueField(FieldType.SIN) {
    override fun isValid() = sin?.isNotBlank() == true
}
