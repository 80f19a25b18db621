/*
 * Base field carrying a FieldType; it is valid unless a subclass overrides isValid.
 */
package com.syrero.bamboodata.models

open class TypeField(
	val type: FieldType
) : Field() {
	
	override fun isValid(): Boolean {
		return true
	}
}
