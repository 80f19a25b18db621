package com.syrero.android.models.performance.form

import Fg.c_2

/**
 * Each constant's annotation value and its type string are kept identical.
 */
enum class FormQuestionAnswerType(val type: String) {
    @c_2("rating")
    RATING("rating"),
    @c_2("ratingExplanation")
    RATING_EXPLANATION("ratingExplanation"),
    @c_2("textAnswer")
    TEXT_ANSWER("textAnswer"),
    @c_2("textAnswerRating")
    TEXT_ANSWER_RATING("textAnswerRating")
}
