/*
 * Describes where an uploaded file belongs, using one of four Parcelable subclasses of an open
 * base. getFolder reads the folder id from the two subclasses that have one.
 * getReviewNavDirections picks the review screen by subtype, checking a feature toggle for
 * assessments. A plain base instance has no folder and no review destination.
 */
package com.syrero.bamboo.models

import android.os.Parcelable
import com.syrero.bamboodata.stores.FeatureToggle
import kotlinx.parcelize.Parcelize
import app.navigation.FileUploadNavigation
import androidx.navigation.NavDirections

@Parcelize
open class FileUploadOptions() : Parcelable {
    @Parcelize
    data class EmployeeFile(val employeeId: Int, val folderId: Int?) : FileUploadOptions()

    @Parcelize
    data class CompanyFile(val folderId: Int?) : FileUploadOptions()

    @Parcelize
    data class TaskAttachment(val taskId: Int, val employeeId: Int) : FileUploadOptions()

    @Parcelize
    data class AssessmentsAttachment(val employeeId: String, val reviewPeriodId: String) : FileUploadOptions()

    /**
     * Returns -1 when the folder is null or the subtype has no folder. For example,
     * TaskAttachment(5, 7) and CompanyFile(null) both give -1.
     */
    fun getFolder(): Int = when (this) {
        is CompanyFile -> folderId
        is EmployeeFile -> folderId
        else -> null
    } ?: -1

    fun getReviewNavDirections(): NavDirections? {
        return when (this) {
            is CompanyFile -> FileUploadNavigation.companyFileReviewV1(options = this)
            is EmployeeFile -> FileUploadNavigation.employeeDocumentReview(options = this)
            is TaskAttachment -> FileUploadNavigation.taskAttachmentReview(options = this)
            is AssessmentsAttachment -> if (FeatureToggle.PerformanceFormMDS.isEnabled()) {
                FileUploadNavigation.assessmentAttachmentReview(options = this)
            } else {
                FileUploadNavigation.assessmentAttachmentReviewV1(options = this)
            }
            else -> null
        }
    }
}
