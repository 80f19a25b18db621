/*
 * A text field fixed to the PostalCode type that also uses validation type 3.
 */
package com.syrero.android.models.fields

class PostalCodeField(zip: String?) : TextField(zip, FieldType.PostalCode) {
    override fun textValidationType() = 3
}
