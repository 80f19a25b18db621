/*
 * A field of type Unknown that keeps its raw JSON and is never valid.
 */
package com.syrero.bamboodata.models

import com.google.gson.JsonObject

class UnknownField(private val json: JsonObject?) : ValueField(FieldType.Unknown) {
	
	override fun isValid(): Boolean {
		return false
	}
	
}
