package com.syrero.bamboodata.models.performance.form

import serialization.SerializedAs

/**
 * Each constant's serialized name matches its type string, so both must change together.
 */
enum class FormQuestionAnswerType(val type : String) {

    @SerializedAs("rating")
    RATING("rating"),

    @SerializedAs("ratingExplanation")
    RATING_EXPLANATION("ratingExplanation"),

    @SerializedAs("textAnswer")
    TEXT_ANSWER("textAnswer"),

    @SerializedAs("textAnswerRating")
    TEXT_ANSWER_RATING("textAnswerRating")
}
