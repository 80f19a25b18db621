package com.syrero.bamboo.features.performance.assessments.form

import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import app.navigation.FileUploadNavigation
import app.navigation.NavGraphDirections
import androidx.navigation.NavDirections

/**
 * Opening a review file goes to the same direction as AssessmentFileRequests, but info goes to
 * the V1 review and upload to the upload sheet, whose pick leads on to the V1 attachment review.
 */
class AssessmentRequestFactory {
    companion object {

        fun buildReviewFileRequest(employeeId: String, reviewPeriodId: String, fileInfo: FileInfo): NavDirections =
            NavGraphDirections.createReviewFile(employeeId, reviewPeriodId, fileInfo)

        fun buildInfoRequest(info: AssessmentInfo): NavDirections =
            NavGraphDirections.createAssessmentReview(info)

        fun buildUploadRequest(fileUploadOptions: FileUploadOptions): NavDirections =
            NavGraphDirections.createFileUpload(fileUploadOptions)
    }
}
