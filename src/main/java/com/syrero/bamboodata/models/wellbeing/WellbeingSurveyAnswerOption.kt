package com.syrero.bamboodata.models.wellbeing

/** One answer of a survey question: the score it stands for and its label. */
data class WellbeingSurveyAnswerOption(
    val value: Int,
    val label: String?,
)
