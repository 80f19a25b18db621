/*
 * Integer field, valid whenever a number is present, zero included.
 */
package com.syrero.bamboodata.models

class IntField(val int: Int?): ValueField(FieldType.Int) {
    override fun isValid(): Boolean
        = int != null
}
