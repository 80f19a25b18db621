/*
 * A text field fixed to the PhoneExtension type that uses text validation type 3.
 */
package com.syrero.android.models.fields

class PhoneExtensionField(ext: String?) : TextField(ext, FieldType.PhoneExtension) {
    override fun textValidationType() = 3
}
