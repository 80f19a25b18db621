package com.syrero.android.models.ats

import com.syrero.android.models.EmployeeInfo
import java.io.Serializable
import java.util.Date

/**
 * One end of a candidate's move between jobs: the job, when and by whom it was moved, and the
 * comment left with the move.
 */
data class MovedInfo(
    val job: JobInfo?,
    val movedDate: Date?,
    val movedByUser: EmployeeInfo?,
    val comment: String?,
) : Serializable
