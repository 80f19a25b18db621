/*
 * Base for fields built from sub-fields: each subclass supplies the fields list, and every
 * aggregate property is derived from it. Ids and update values are joined with "|", and the flags
 * are combined with any or all. Setters for id and isPending ignore their input.
 */
package com.syrero.android.models.fields.compounds

import com.syrero.android.models.fields.EditField
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.ValueField

abstract class CompoundField(fieldType: FieldType): ValueField(fieldType), IEditable {
	abstract val fields: List<ValueField>

	override var id: String?
		get() = fields.map { it.id }.joinToString("|")
		set(value) {} // this is a nop since the id is derived from the parts
	/**
	 * Inline editing needs every sub-field to be editable, while isEditable below needs only one.
	 */
	override val isEditableInline: Boolean
		get() = fields.all { it.isEditable }
	override val updateValue: String
		get() = fields.map { it.updateValue }.joinToString("|")
	override var isPending: Boolean? // setting is not implemented at this level
		get() = fields.any { it.isPending == true }
		set(value) {}

	override val hasValue: Boolean
		get() = fields.any { it.hasValue }
	override val hasValueChanged: Boolean
		get() = fields.any { it.hasValueChanged }
	override val isEditable: Boolean
		get() = fields.any { it.isEditable }
	override val requiresApproval: Boolean
		get() = fields.any { it.requiresApproval }
	override val isRequired: Boolean
		get() = fields.any { it.isRequired }
	/**
	 * Example: if every editable required part has a value and at least one editable part has
	 * changed, the field is saveable.
	 */
	override val isSaveable: Boolean
		get() = fields.filter { it.isEditable}.filter { it.isRequired }.all { it.hasValue } && fields.filter { it.isEditable }.any { it.hasValueChanged }

	/**
	 * Sets the name and returns this so the call can be chained after construction.
	 */
	fun finishInit(name: String): CompoundField {
		this.name = name

		return this
	}

	override val editFields: List<EditField> get() {
		// Editable sub-fields without an id are dropped instead of producing an EditField.
		return fields.filter { it.isEditable }.map { EditField(it.id ?: return@map null, it.updateValue) }.filterNotNull()
	}
}
