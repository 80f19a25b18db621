/*
 * Holds a Skype handle and is valid only when it is non-null and not blank.
 */
package com.syrero.bamboodata.models

class SkypeField(val skypeHandle: String?) : ValueField(FieldType.Skype) {
    override fun isValid() = skypeHandle?.isNotBlank() == true
}
