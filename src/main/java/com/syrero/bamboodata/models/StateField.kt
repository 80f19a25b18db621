/*
 * Holds a state as an ObjectValue and is valid only when its label is non-null.
 */
package com.syrero.bamboodata.models

class StateField(val state: ObjectValue?) : ValueField(FieldType.State) {
    override fun isValid() = state?.label != null
}
