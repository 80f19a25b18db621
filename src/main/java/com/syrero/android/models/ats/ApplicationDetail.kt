package com.syrero.android.models.ats

import com.syrero.android.models.ats.notes.StatusInfo
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable
import java.util.Date

/**
 * One application with everything the candidate screens show: the applicant, the job, its
 * status, files, answers, moves and activity counts.
 */
data class ApplicationDetail(
    val id: Int?,
    val applicant: ApplicantInfo?,
    val job: JobInfo?,
    val status: StatusInfo?,
    val rating: Double?,
    val appliedDate: Date?,
    val resumeFile: FileInfo?,
    val coverLetterFile: FileInfo?,
    val attachments: ArrayList<FileInfo>?,
    val questionsAndAnswers: ArrayList<QuestionAndAnswerInfo>?,
    val duplicateApplicationCount: Int?,
    val alsoConsideredForCount: Int?,
    val movedFrom: MovedInfo?,
    val movedTo: MovedInfo?,
    val referredBy: String?,
    val desiredSalary: String?,
    val applicationReferences: String?,
    val commentCount: Int?,
    val emailCount: Int?,
    val eventCount: Int?
) : Serializable
