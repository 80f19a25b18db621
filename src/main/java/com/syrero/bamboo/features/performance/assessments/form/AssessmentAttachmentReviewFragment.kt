/*
 * Shows a picked document for review and uploads it as an assessment attachment. The navigation
 * arguments supply the employee and review period, and the upload goes to UploadManager using the
 * chosen title as the filename. Folder choice is turned off.
 */
package com.syrero.bamboo.features.performance.assessments.form

import android.net.Uri
import androidx.navigation.fragment.navArgs
import app.assessment2.AssessmentAttachmentReviewFragmentArgs as AttachmentReviewArgs
import app.upload.UploadManager
import com.syrero.bamboo.common.files.DocumentReviewComposeFragment
import com.syrero.bamboo.models.FileUploadOptions

class AssessmentAttachmentReviewFragment : DocumentReviewComposeFragment() {

    private val args: AttachmentReviewArgs by navArgs()
    /**
     * Evaluated on every access. The options argument must be an AssessmentsAttachment, or the
     * cast throws ClassCastException when an upload starts.
     */
    private val attachmentOptions get() = args.options as FileUploadOptions.AssessmentsAttachment

    override fun uploadFile(category: String, title: String, fileUri: Uri, folderName: String) {
        UploadManager.uploadAssessmentAttachment(
            employeeId = attachmentOptions.employeeId,
            reviewPeriodId = attachmentOptions.reviewPeriodId,
            filename = title,
            fileUri = fileUri
        )
    }

    override val isFolderSelectionEnabled: Boolean = false
}
