/*
 * Gender field that is valid exactly when a gender is set.
 */
package com.syrero.bamboodata.models

class GenderField(val gender: Gender?): ValueField(FieldType.Gender) {
    override fun isValid(): Boolean
        = gender != null
}
