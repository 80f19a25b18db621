package com.syrero.android.models.fields

/**
 * Two-level comparison: first whether both describe the same item, then whether its shown contents
 * match. Both accept null.
 */
interface IFieldDisplayWrapper {

    /**
     * Returns true if the object provided represents the same data as the present one.
     */
    fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean

    /**
     * Returns true if the contents of the object provided represents the same data as the present one.
     */
    fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean
}
