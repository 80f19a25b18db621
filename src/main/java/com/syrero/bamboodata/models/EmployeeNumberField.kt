/*
 * Employee number field, valid only when the number is non-null and non-blank.
 */
package com.syrero.bamboodata.models

class EmployeeNumberField(val employeeNumber: String?) : ValueField(FieldType.EmployeeNumber) {

    override fun isValid(): Boolean {
        return !employeeNumber.isNullOrBlank()
    }
}
