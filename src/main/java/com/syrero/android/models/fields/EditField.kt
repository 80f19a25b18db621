/*
 * Pairs a field id with its new value, which may be any type.
 */
package com.syrero.android.models.fields

data class EditField(val fieldId: String, val value: Any?)
