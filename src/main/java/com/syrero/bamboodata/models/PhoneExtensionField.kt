/*
 * Holds an extension alone and is valid only when it is non-null and not blank.
 */
package com.syrero.bamboodata.models

class PhoneExtensionField(val extension: String?) : ValueField(FieldType.PhoneExtension) {
    override fun isValid() = extension?.isNotBlank() == true
}
