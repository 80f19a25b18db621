/*
 * Defaults for fields that have a type but hold no value. They are viewable, not required, not
 * editable and have no value, yet always report hasValueChanged as true.
 */
package com.syrero.android.models.fields

abstract class TypeField(val type: FieldType) : Field() {

    override var isPending: Boolean? = null

    override val isViewable: Boolean = true


    override val hasValue: Boolean = false

    override val hasValueChanged: Boolean
        get() = true

    override val isRequired: Boolean = false

    override val isEditable: Boolean = false
}
