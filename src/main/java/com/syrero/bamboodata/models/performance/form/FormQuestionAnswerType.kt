/*
 * Names the answer kinds a form question can have; Gson matches each JSON string through
 * @SerializedName, and type repeats that same string.
 */
package com.syrero.bamboodata.models.performance.form

import com.google.gson.annotations.SerializedName

enum class FormQuestionAnswerType(val type : String) {

    @SerializedName("rating")
    RATING("rating"),

    @SerializedName("ratingExplanation")
    RATING_EXPLANATION("ratingExplanation"),

    @SerializedName("textAnswer")
    TEXT_ANSWER("textAnswer"),

    @SerializedName("textAnswerRating")
    TEXT_ANSWER_RATING("textAnswerRating")
}
