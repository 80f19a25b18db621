/*
 * An email text field that can be saved only when the base rules pass and the text matches
 * Android's email address pattern.
 */
package com.syrero.android.models.fields

import android.util.Patterns

class EmailField(email: String?) : TextField(email, FieldType.Email)
{
    override val isSaveable: Boolean
        get() = super.isSaveable && matchesEmailFormat()

    private fun matchesEmailFormat(): Boolean
    {
        return Patterns.EMAIL_ADDRESS.matcher(text ?: "").matches()
    }

    override fun textValidationType(): Int
    {
        return 5
    }
}
