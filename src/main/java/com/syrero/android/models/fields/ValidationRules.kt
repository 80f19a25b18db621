package com.syrero.android.models.fields

import kotlinx.serialization.Serializable

/**
 * required is mutable so makeRequired can switch it on in place.
 */
@Serializable
data class ValidationRules(
        var required: Boolean = false,
        val maxlength: Int = 0
)
