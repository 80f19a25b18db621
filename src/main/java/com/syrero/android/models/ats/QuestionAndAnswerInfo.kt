package com.syrero.android.models.ats

import android.os.Parcelable
import com.syrero.bamboodata.models.files.FileInfo
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * An application question and the candidate's answer (text, or files for upload questions).
 */
@Parcelize
data class QuestionAndAnswerInfo(
    val question: LabelInfo?,
    val answer: AnswerInfo?,
    val isArchived: Boolean?,
    val archivedDate: Date?,
    val editedDate: Date?,
    val hasRevisions: Boolean? = null,
    val editedEndDate: Date? = null
) : Parcelable {
    /** A question is shown only when it has both its question and its answer. */
    fun isComplete(): Boolean = question != null && answer != null
}

/**
 * The answer to an application question.
 */
@Parcelize
data class AnswerInfo(
    val label: String?,
    val attachments: List<FileInfo>?
) : Parcelable
