/*
 * Declares a single resetOriginal hook that every implementer must provide.
 */
package com.syrero.android.models.fields

interface EditableInTableAsDrillDown
{
    fun resetOriginal()
}
