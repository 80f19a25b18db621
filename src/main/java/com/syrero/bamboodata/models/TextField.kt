/*
 * A text value that is valid when non-blank and when its id, from ValueField, is not one of the
 * listed name ids.
 */
package com.syrero.bamboodata.models

class TextField(val text: String?) : ValueField(FieldType.Text) {
    /**
     * A null id is checked as "", which is not in the exclusion list.
     */
    override fun isValid() = !text.isNullOrBlank() &&
            !idsToExclude.contains(id ?: "")

    private val idsToExclude = arrayListOf(
        "firstName",
        "middleName",
        "lastName",
        "nickname"
    )
}
