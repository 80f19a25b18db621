/*
 * Parcelable error payload whose fields may each be null.
 */
package com.syrero.android.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class APIErrorResponse(
    val code: String?,
    val message: String?,
    val key: String?,
    val type: String?,
    val title: String?,
    val details: String?
) : Parcelable {

    /**
     * Prefers details and falls back to message when details is null.
     */
    val detail: String?
        get() = details ?: message
}
