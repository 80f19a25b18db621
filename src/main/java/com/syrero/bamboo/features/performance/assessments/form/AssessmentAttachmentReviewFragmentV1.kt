/*
 * Does the same job as the Compose review screen, but builds on DocumentReviewFragment. When the
 * fragment calls upload(), the file goes to UploadManager as an assessment attachment, tagged with
 * the employee and review period from the navigation options. Folder picking is disabled.
 */
package com.syrero.bamboo.features.performance.assessments.form

import android.net.Uri
import androidx.navigation.fragment.navArgs
import app.assessment2.AssessmentAttachmentReviewFragmentV1Args as AttachmentReviewV1Args
import app.upload.UploadManager
import com.syrero.bamboo.common.files.DocumentReviewFragment
import com.syrero.bamboo.models.FileUploadOptions

class AssessmentAttachmentReviewFragmentV1 : DocumentReviewFragment() {

    private val args: AttachmentReviewV1Args by navArgs()
    /**
     * Recomputed on every access. Any options type other than AssessmentsAttachment makes this
     * cast throw ClassCastException inside upload().
     */
    private val attachmentOptions get() = args.options as FileUploadOptions.AssessmentsAttachment

    override fun upload(category: String, title: String, fileUri: Uri, folderName: String) {
        UploadManager.uploadAssessmentAttachment(
            employeeId = attachmentOptions.employeeId,
            reviewPeriodId = attachmentOptions.reviewPeriodId,
            filename = title,
            fileUri = fileUri
        )
    }

    override fun isFolderPickerEnabled(): Boolean = false
}
