/*
 * Holds a social security number and is valid only when it is non-null and not blank.
 */
package com.syrero.bamboodata.models

class SocialSecurityNumberField(val ssn: String?) : ValueField(FieldType.SSN) {
    override fun isValid() = ssn?.isNotBlank() == true
}
