/*
 * Holds a field's required flag and maximum length; maxlength 0 disables the length check.
 */
package com.syrero.android.models.fields

import kotlinx.serialization.Serializable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Serializable
@Parcelize
data class ValidationRules(
        var required: Boolean = false,
        val maxlength: Int = 0
) : Parcelable
