/*
 * Builds navigation directions for assessment file and summary screens from a companion object, so
 * callers need no instance. Each method passes its arguments unchanged to a generated direction
 * and returns it, without navigating itself.
 */
package com.syrero.bamboo.features.performance.assessments.form

import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import app.navigation.FileUploadNavigation
import app.navigation.NavGraphDirections
import androidx.navigation.NavDirections

class AssessmentFileRequests {
    companion object {
        /**
         * Goes directly to the attachment-review direction, not to the upload sheet that
         * AssessmentRequestFactory.buildUploadRequest opens.
         */
        fun buildUploadRequest(options: FileUploadOptions): NavDirections =
            FileUploadNavigation.assessmentAttachmentReview(options)

        /**
         * Takes the same arguments as buildReviewFileRequest but targets the V2 review-file
         * direction, so the caller's choice of method decides which review screen opens.
         */
        fun buildEmployeeFileRequest(employeeId: String, reviewPeriodId: String, fileInfo: FileInfo): NavDirections =
            NavGraphDirections.createReviewFileV2(employeeId, reviewPeriodId, fileInfo)

        fun buildReviewFileRequest(employeeId: String, reviewPeriodId: String, fileInfo: FileInfo): NavDirections =
            NavGraphDirections.createReviewFile(employeeId, reviewPeriodId, fileInfo)

        /**
         * Goes to the assessment summary; AssessmentRequestFactory goes to the V1 review for the
         * same input.
         */
        fun buildInfoRequest(info: AssessmentInfo): NavDirections =
            NavGraphDirections.createAssessmentSummary(info)
    }
}
