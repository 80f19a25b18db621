package com.syrero.android.models.performance.assessments

import json.SerializedName

enum class AssessmentStatus(val value: String) {
    @SerializedName("notStarted") NOT_STARTED("notStarted"),
    @SerializedName("inProgress") IN_PROGRESS("inProgress"),
    @SerializedName("complete") COMPLETE("complete"),
    @SerializedName("skipped") SKIPPED("notStarted")
}
