/*
 * Wraps PerformanceService and InboxService calls for assessments, review periods and performance
 * overviews behind suspend functions that return Result values. Read calls pass the service result
 * straight through. Write calls discard the success payload and return Success(Unit), while a
 * Failure is returned unchanged. Publish dates are turned into date-only strings before they are
 * sent. Attachment uploads resolve the MIME type and a local File through LocalFileStore, fix the
 * upload name's extension, and send the file as multipart form data with progress tracking.
 */
package com.syrero.android.repositories

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import android.net.Uri
import com.syrero.bamboodata.api.FileRequestBody
import com.syrero.android.models.Error
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.performance.PerformanceOverview
import com.syrero.android.models.performance.assessments.AssessmentDataResponse
import com.syrero.android.models.performance.assessments.AssessmentOverview
import com.syrero.android.models.performance.assessments.CurrentAssessments
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers
import com.syrero.android.models.performance.assessments.PutAssessmentPublishDate
import com.syrero.android.models.performance.assessments.PutFollowUpNote
import com.syrero.android.models.performance.assessments.ReviewPeriodResponse
import com.syrero.android.services.InboxService
import com.syrero.android.services.PerformanceService
import com.syrero.android.stores.LocalFileStore
import result.Failure
import result.Result
import result.Success
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PerformanceRepository(
    private val service: PerformanceService,
    private val inboxService: InboxService,
    private val localFileDataStore: LocalFileStore
) {
    /**
     * The when is exhaustive over Success and Failure, so callers see only whether the post
     * worked, plus the original Error on failure.
     */
    suspend fun postAssessmentData(employeeId: String, reviewPeriodId: String, answers: PostedAssessmentAnswers): Result<Unit, Error> {
        return when (val result = service.postAssessmentData(employeeId, reviewPeriodId, answers)) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    suspend fun getAssessmentFormData(employeeId: String, reviewPeriodId: String): Result<AssessmentDataResponse, Error> =
        service.getAssessmentFormData(employeeId, reviewPeriodId)

    suspend fun getPerformanceOverview(employeeId: String): Result<PerformanceOverview, Error> {
        return service.getPerformanceOverviewData(employeeId)
    }

    suspend fun getReviewPeriods(employeeId: String): Result<ReviewPeriodResponse, Error> {
        return service.getReviewPeriods(employeeId)
    }

    suspend fun getCurrentAssessments(employeeId: String): Result<CurrentAssessments, com.syrero.android.models.Error> {
        return service.getCurrentAssessments(employeeId)
    }

    suspend fun getAssessmentOverview(employeeId: String, reviewPeriodId: String): Result<AssessmentOverview, Error> {
        return service.getAssessmentOverview(employeeId, reviewPeriodId)
    }

    suspend fun submitAssessment(employeeId: String, reviewPeriodId: String, publishDate: Calendar?): Result<Unit, Error> {
        // Uses a fixed US locale so the digits and pattern do not change with the device locale,
        // giving a four-digit year, two-digit month and two-digit day joined by hyphens.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // A null publishDate gives a null dateString, so PutAssessmentPublishDate is still sent,
        // just without a date.
        val dateString = publishDate?.let { calendar ->
            format.format(calendar.time)
        }
        val result = service.submitAssessment(
            employeeId,
            reviewPeriodId,
            PutAssessmentPublishDate(dateString)
        )
        return when (result) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    suspend fun updateAssessmentPublishDate(employeeId: String, reviewPeriodId: String, publishDate: Calendar): Result<Unit, Error> {
        // Unlike submitAssessment, the date here is required, so a string is always produced; a
        // new formatter is built per call, so no SimpleDateFormat instance is shared between
        // coroutines.
        val dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(publishDate.time)
        val result = service.updatePublishDate(
            employeeId,
            reviewPeriodId,
            PutAssessmentPublishDate(dateString)
        )
        return when (result) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    suspend fun skipAssessment(employeeId: String, reviewPeriodId: String): Result<Unit, Error> {
        return when (val result = service.skipAssessment(employeeId, reviewPeriodId)) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    suspend fun deleteAssessmentFile(employeeId: String, reviewPeriodId: String, fileId: String): Result<Unit, Error> {
        return when (val result = service.deleteAssessmentFile(employeeId, reviewPeriodId, fileId)) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    suspend fun upsertAssessmentNote(employeeId: String, reviewPeriodId: String, content: String): Result<Unit, Error> {
        return when (val result = service.addUpdateFollowUpNote(employeeId, reviewPeriodId, PutFollowUpNote(content))) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    /**
     * General workflow:
     * - Use resolveMimeType to get the MIME-TYPE (ie. image/jpg)
     * - Fetch the local file using toLocalFile (orientation corrected if needed) to get the file extension
     * - Append the file extension to the file name if it does not already end with it
     *
     * @param employeeId Employee identifier
     * @param reviewPeriodId Review Period Identifier
     * @param fileUri File to be added to request
     * @param baseFileName File name used when uploading the file; the file's extension is appended when missing.
     * @param customFileProgressData Custom FileProgressData for custom progress updates. FileProgressData will be created using baseFileName if customFileProgressData is not provided
     */
    suspend fun uploadAssessmentAttachment(
        employeeId: String,
        reviewPeriodId: String,
        fileUri: Uri,
        baseFileName: String,
        customFileProgressData: FileProgressData?
    ): Result<Unit, Error> {
        val mimeType = localFileDataStore.resolveMimeType(fileUri)
        // The extension and size used below come from this possibly orientation-corrected file,
        // not from the original Uri.
        val localFile = localFileDataStore.correctOrientationOrSelf(localFileDataStore.toLocalFile(fileUri))

        // Validate filename extension, and append if necessary
        val fileExtension = localFile.extension
        // The check is case-sensitive: "review" with extension "pdf" becomes "review.pdf",
        // "review.pdf" stays as is, but "review.PDF" becomes "review.PDF.pdf".
        val fileName = if (baseFileName.endsWith(".$fileExtension")) {
            baseFileName
        } else {
            "$baseFileName.$fileExtension"
        }

        // The default progress data uses baseFileName without the appended extension, together
        // with the local file's own name and byte length.
        val progressData = customFileProgressData ?: FileProgressData(
            baseFileName,
            localFile.name,
            localFile.length()
        )

        // toMediaTypeOrNull returns null when the resolved MIME string cannot be parsed, so the
        // body may carry no content type.
        val requestBody = FileRequestBody(localFile, mimeType.toMediaTypeOrNull(), progressData)
        // The server receives the part under the form field "upload" with the corrected fileName
        // as its filename.
        val multiPart = MultipartBody.Part.createFormData("upload", fileName, requestBody)

        val result = inboxService.postAssessmentAttachment(
            employeeId,
            reviewPeriodId,
            multiPart
        )
        // The upload response is dropped on success, matching the other write methods.
        return when (result) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }
}
