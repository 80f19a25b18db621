/*
 * Holds an optional calendar date; valid only when it is non-null.
 */
package com.syrero.bamboodata.models

import java.util.Calendar

class DateField(val date: Calendar?) : ValueField(FieldType.Date) {
    override fun isValid(): Boolean
        = date != null
}
