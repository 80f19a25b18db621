/*
 * Base type for every parsed field, exposing value, change, pending and permission flags.
 * populatePersons is a no-op that subclasses may override.
 */
package com.syrero.android.models.fields

import com.syrero.android.models.Person

abstract class Field {
    abstract val hasValue: Boolean
    abstract val hasValueChanged: Boolean
    abstract var isPending: Boolean?
    abstract val isRequired: Boolean
    abstract val isEditable: Boolean
    abstract val isViewable: Boolean

    open fun populatePersons(persons: List<Person>) {
        // do nothing
    }
}
