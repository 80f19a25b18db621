/*
 * Assessment states; Gson reads and writes each constant as its annotated JSON string, which value
 * also holds.
 */
package com.syrero.android.models.performance.assessments

import com.google.gson.annotations.SerializedName

enum class AssessmentStatus(val value: String) {
    @SerializedName("notStarted") NOT_STARTED("notStarted"),
    @SerializedName("inProgress") IN_PROGRESS("inProgress"),
    @SerializedName("complete") COMPLETE("complete"),
    @SerializedName("skipped") SKIPPED("skipped")
}
