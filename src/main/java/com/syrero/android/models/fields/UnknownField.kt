/*
 * Keeps the raw JSON of a field of unknown type. It is never viewable, and asJsonString returns
 * that JSON, or "" when it is null.
 */
package com.syrero.android.models.fields

class UnknownField(val json: String?) : ValueField(FieldType.Unknown) {

    init {
        this.name = "Unknown"
    }


    override val isViewable: Boolean get() {
        return false
    }

    override fun asJsonString(): String {
        return json ?: ""
    }

}
