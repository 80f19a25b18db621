package com.syrero.bamboo.models

import android.os.Parcelable
import com.syrero.bamboodata.stores.FeatureToggle
import kotlinx.parcelize.Parcelize
import app.navigation.FileUploadNavigation
import r3.x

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
     * Options without a folder, or with a null folderId, yield -1; e.g. a TaskAttachment gives -1.
     */
    fun getFolder(): Int = when (this) {
        is CompanyFile -> folderId
        is EmployeeFile -> folderId
        else -> null
    } ?: -1

    /**
     * The feature toggle is read on each call, so the assessments destination follows its current
     * state. A bare FileUploadOptions instance gets null.
     */
    fun getReviewNavDirections(): x? {
        return when (this) {
            is CompanyFile -> FileUploadNavigation.forCompanyFile(fileUploadOptions = this)
            is EmployeeFile -> FileUploadNavigation.forEmployeeFile(fileUploadOptions = this)
            is TaskAttachment -> FileUploadNavigation.forTaskAttachment(fileUploadOptions = this)
            is AssessmentsAttachment -> if (FeatureToggle.PerformanceFormMDS.isEnabled()) {
                FileUploadNavigation.forAssessmentsAttachment(fileUploadOptions = this)
            } else {
                FileUploadNavigation.forAssessmentsAttachmentLegacy(fileUploadOptions = this)
            }
            else -> null
        }
    }
}
