/*
 * Adds the shared name, id, field id, permissions and raw value of a field, all filled from JSON
 * by applyFields.
 */
package com.syrero.bamboodata.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject

open class ValueField(type: FieldType) : TypeField(type) {
	
	var name: String? = null
	
	private var value: Any? = null
	var id: String? = null
		private set
	
	private var fieldId: String? = null
	
	private var permissions: FieldPermissions? = null
	
	/**
	 * Reads the metadata from json but the value from content; a missing key leaves its property
	 * null. Any exception is printed and swallowed, so properties set before the failure keep
	 * their new values, and the same instance is returned either way.
	 */
	fun applyFields(json: JsonObject, content: JsonObject, context: JsonDeserializationContext): ValueField {
		return try {
			this.id = json.get("id")?.asStringSafe()
			this.fieldId = json.get("fieldId")?.asStringSafe()
			this.name = json.get("name")?.asStringSafe()
			this.permissions = context.deserialize<FieldPermissions>(json["permissions"], FieldPermissions::class.java)
			
			this.value = content["value"]
			this
		} catch (e: Exception) {
			println("Error applying fields! $e")
			this
		}
	}
}
