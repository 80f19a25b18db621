/*
 * Parcelable bundle carrying a survey id, token and source between components.
 */
package com.syrero.bamboo.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnpsArgs(
    val surveyId: Int,
    val token: String,
    val source: String
) : Parcelable
