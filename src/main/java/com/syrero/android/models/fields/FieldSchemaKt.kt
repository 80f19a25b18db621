/*
 * Returns the lookup result of the first schema in the list whose own alias or id lookup matches,
 * or null when none does.
 */
package com.syrero.android.models.fields

fun List<FieldSchema>.getFieldSchemaByAlias(apiAlias: String): FieldSchema? {
    return this.find { it.getFieldSchemaByAlias(apiAlias) != null }?.getFieldSchemaByAlias(apiAlias)
}

fun List<FieldSchema>.getFieldSchemaById(id: String): FieldSchema? {
    return this.find { it.getFieldSchemaById(id) != null }?.getFieldSchemaById(id)
}
