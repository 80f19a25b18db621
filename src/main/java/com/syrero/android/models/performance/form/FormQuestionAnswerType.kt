/*
 * Lists four answer kinds for a form question; Gson maps each JSON string to its constant through
 * @SerializedName, and type holds the same string.
 */
package com.syrero.android.models.performance.form

import com.google.gson.annotations.SerializedName

enum class FormQuestionAnswerType(val type: String) {
    @SerializedName("rating")
    RATING("rating"),
    @SerializedName("ratingExplanation")
    RATING_EXPLANATION("ratingExplanation"),
    @SerializedName("textAnswer")
    TEXT_ANSWER("textAnswer"),
    @SerializedName("textAnswerRating")
    TEXT_ANSWER_RATING("textAnswerRating")
}
