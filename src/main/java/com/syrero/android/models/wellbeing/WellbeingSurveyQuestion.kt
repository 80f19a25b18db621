package com.syrero.android.models.wellbeing

/**
 * One question of the well-being survey, its answer options, and the answer already saved for it.
 */
data class WellbeingSurveyQuestion(
    val questionNumber: Int?,
    val totalQuestionCount: Int,
    val question: String?,
    val answers: List<WellbeingSurveyAnswerOption>?,
    val savedResponse: WellbeingSavedResponse?,
    /** The picture shown above the question, when the survey has one. */
    val imageUrl: String? = null
)

/**
 * An answer option: its label and the score it gives.
 */
data class WellbeingSurveyAnswerOption(
    val label: String?,
    val value: Int
)

/**
 * The answer saved earlier for a question.
 */
data class WellbeingSavedResponse(
    val score: Int?,
    val freeResponse: String?
)
