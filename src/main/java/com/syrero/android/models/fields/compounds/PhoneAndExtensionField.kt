/*
 * Combines a phone number with an extension and shows the extension only when it has a value.
 */
package com.syrero.android.models.fields.compounds

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.PhoneExtensionField
import com.syrero.android.models.fields.PhoneField
import com.syrero.android.models.fields.ValueField

class PhoneAndExtensionField(var phone: PhoneField, var extension: PhoneExtensionField): CompoundField(FieldType.PhoneAndExtension) {

	override val fields: List<ValueField>
		get() = listOf(phone, extension)

	override val hasValue: Boolean
		get() = phone.hasValue || extension.hasValue

	override val displayText: String?
		get() {
			// Example: phone "555-0100" with extension "12" renders as "555-0100  x12"; with no
			// extension the number is followed by a single trailing space.
			return if (hasValue) {
				"${phone.textValue} ${if (extension.hasValue) " x" + extension.textValue else ""}"
			} else {
				null
			}
		}
}
