package com.syrero.bamboodata.models.fields

class PostalCodeField(zip: String?): TextField(zip, FieldType.PostalCode) {
    /**
     * Shares validation type 3 with PhoneField and PhoneExtensionField.
     */
    override fun textValidationType(): Int {
        return 3
    }
}
