/*
 * Employee-typed field, valid only when its value has a non-blank id.
 */
package com.syrero.bamboodata.models

class EmployeeField(
        val employee: EmployeeValue?
) : ValueField(FieldType.Employee) {

    override fun isValid(): Boolean {
        return !employee?.id.isNullOrBlank()
    }
}
