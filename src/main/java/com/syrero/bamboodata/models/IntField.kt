package com.syrero.bamboodata.models

class IntField(val int: Int?): ValueField(FieldType.Int) {
    /**
     * Zero is a valid value; only null makes the field invalid.
     */
    override val isValid: Boolean
        get() = int != null
}
