package com.syrero.bamboodata.models.wellbeing

/**
 * One question of a wellbeing survey: its text and image, the answers to pick from, how many
 * questions the survey has, and the answer this employee saved earlier, if any.
 */
data class WellbeingSurveyQuestion(
    val question: String?,
    val imageUrl: String?,
    val answers: List<WellbeingSurveyAnswerOption>?,
    val totalQuestionCount: Int,
    val savedResponse: SavedResponse?,
) {
    /** The score and free text saved for this question. */
    data class SavedResponse(
        val score: Int?,
        val freeResponse: String?,
    )
}
