/*
 * Base contract for form fields: each subclass decides when its value counts as valid.
 */
package com.syrero.bamboodata.models

abstract class Field {
    abstract fun isValid(): Boolean
}
