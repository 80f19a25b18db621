/*
 * Gson model of an error body that maps the error and error_description JSON keys to name and
 * description.
 */
package com.syrero.android.models

import com.google.gson.annotations.SerializedName

data class APIErrorContent(
    @SerializedName("error") val name: String?,
    @SerializedName("error_description") val description: String?
)
