package com.syrero.bamboo.features.performance.assessments.form

import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import navigation.AppDirections
import androidx.navigation.NavDirections

/**
 * Builds the navigation directions for uploading, opening an employee or review file, and the info
 * screen.
 */
class AssessmentFileRequests {
    companion object {
        fun buildUploadRequest(options: FileUploadOptions): x =
            AppDirections.actionUploadFile(options)

        fun buildEmployeeFileRequest(employeeId: String, reviewPeriodId: String, fileInfo: FileInfo): x =
            AppDirections.actionOpenEmployeeFile(employeeId, reviewPeriodId, fileInfo)

        fun buildReviewFileRequest(employeeId: String, reviewPeriodId: String, fileInfo: FileInfo): x =
            AppDirections.actionOpenReviewFile(employeeId, reviewPeriodId, fileInfo)

        /**
         * Goes to actionAssessmentInfo; AssessmentRequestFactory uses actionReviewInfo for the
         * same input.
         */
        fun buildInfoRequest(info: AssessmentInfo): x =
            AppDirections.actionAssessmentInfo(info)
    }
}
