/*
 * Holds one signature payload; usingNewExperience defaults to the string "true", not a Boolean.
 */
package com.syrero.android.models.esignatures

data class SignatureData(val type: String?, val dataType: String?, val data: String?, val fileId: String? = null, val usingNewExperience: String = "true")
