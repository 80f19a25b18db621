package com.syrero.bamboo.features.performance.assessments.form

import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import navigation.AppDirections
import androidx.navigation.NavDirections

/**
 * Opening a review file goes to the same direction as AssessmentFileRequests, but info and upload
 * use actionReviewInfo and actionUploadAssessmentFile.
 */
class AssessmentRequestFactory {
    companion object {

        fun buildReviewFileRequest(employeeId: String, reviewPeriodId: String, fileInfo: FileInfo): x =
            AppDirections.actionOpenReviewFile(employeeId, reviewPeriodId, fileInfo)

        fun buildInfoRequest(info: AssessmentInfo): x =
            AppDirections.actionReviewInfo(info)

        fun buildUploadRequest(fileUploadOptions: FileUploadOptions): x =
            AppDirections.actionUploadAssessmentFile(fileUploadOptions)
    }
}
