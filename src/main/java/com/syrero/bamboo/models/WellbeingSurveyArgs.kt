/*
 * Carries a wellbeing survey's source, token, id and question number as a Parcelable.
 */
package com.syrero.bamboo.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WellbeingSurveyArgs(
    val source: String,
    val token: String,
    val surveyId: String,
    val questionNumber: Int
) : Parcelable
