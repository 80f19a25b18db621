/*
 * Wraps an optional percentage and is valid whenever a number is present, including zero.
 */
package com.syrero.bamboodata.models

class PercentageField(val percent: Double?) : ValueField(FieldType.Percentage) {
    override fun isValid() = percent != null
}
