/*
 * Shows a vertical list of task attachments under a header, with one row per file. showAttachments
 * builds rows only for finished attachments. showUploadedAttachments also accepts uploads still in
 * progress: it shows them as spinner rows and observes their upload status, so success or failure
 * reaches uploadListener as a message. Both entry points clear the view first, so each call
 * replaces the previous content. Each attachment row gets its right-hand pill button label and
 * colors from the file's e-signature state.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import viewconfig.HeaderConfig
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.syrero.bamboo.R
import app.data.state.LoadState
import app.data.state.Resource2
import app.util.observeSafely
import ui.row.LeftConfig
import ui.row.MiddleConfig
import row.ProgressLeftConfig
import ui.row.RightConfig
import ui.row.RowModel
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.inbox.EmployeeTaskAttachment
import com.syrero.android.models.inbox.EsignatureState
import com.syrero.bamboodata.sharedUI.views.HeaderView
import com.syrero.bamboodata.sharedUI.views.row.RowView

class TaskAttachmentsView: LinearLayout {
    /**
     * Gets a user-facing message when an observed upload succeeds or fails. It is read at delivery
     * time, so whichever listener was assigned most recently receives messages, including those
     * from uploads observed earlier.
     */
    var uploadListener: ((message: String) -> Unit)? = null

    /**
     * Only the row for the final element hides its divider. The last row is found by equality with
     * files.last(), so an earlier element equal to the last one also loses its divider.
     */
    private fun addAttachmentRows(files: List<EmployeeTaskAttachment>, handleFileClick: (EmployeeTaskAttachment) -> Unit) {
        files.forEach { file ->
            createAttachmentRow(file, file == files.last(), handleFileClick).also { addView(it) }
        }
    }

    /**
     * Elements that are neither attachments nor progress data are skipped and get no row. If the
     * final element is such a skipped type, no added row counts as last, so every added row keeps
     * its divider.
     */
    private fun addFileRows(files: List<BasicFileData>, handleFileClick: (EmployeeTaskAttachment) -> Unit) {
        files.forEach { file ->
            if (file is EmployeeTaskAttachment) {
                createAttachmentRow(file, file == files.last(), handleFileClick).also { addView(it) }
            } else if (file is FileProgressData) {
                createProgressRow(file, file == files.last()).also { addView(it) }
            }
        }
    }

    private fun addHeader(title: String) {
        HeaderView(context).also { header ->
            header.bind(HeaderConfig(title, null, R.drawable.notification_document))
            addView(header)
        }
    }

    /**
     * Building the row also starts observing the upload, through observeUploadProgress.
     */
    private fun createProgressRow(file: FileProgressData, isLast: Boolean): View {
        val uploadTaskAttachment = observeUploadProgress(file, isLast)
        RowView(context).apply {
            bindConfig(uploadTaskAttachment)
        }.also { return it }
    }

    /**
     * The progress row has no left or right config. A fresh ProgressBar fills the progress slot,
     * and a null file name shows as an empty title. Every progress row reports through the same
     * statusObserver, so the messages do not say which file they came from.
     */
    private fun observeUploadProgress(file: FileProgressData, isLast: Boolean): RowModel {
        // Without a lifecycle owner the row is still shown, just not observed
        this.findViewTreeLifecycleOwner()?.let { owner ->
            file.uploadFileData.observeSafely(owner, statusObserver)
        }

        return RowModel(
            progress = ProgressLeftConfig.WrappedProgress(ProgressBar(context)),
            leftConfig = null,
            middleConfig = MiddleConfig.Standard(file.name ?: "", null),
            rightConfig = null,
            showDivider = !isLast
        )
    }

    /**
     * The row body and its right-hand pill both run the same handleClick, so a tap on either one
     * calls handleFileClick with this file.
     */
    private fun createAttachmentRow(file: EmployeeTaskAttachment, isLast: Boolean, handleFileClick: (EmployeeTaskAttachment) -> Unit): View {
        val handleClick = { handleFileClick(file) }
        RowView(context).apply {
            bindConfig(createAttachmentRowConfig(file, isLast, handleClick))
            setOnClickListener { handleClick() }
        }.also { return it }
    }

    private fun createAttachmentRowConfig(file: EmployeeTaskAttachment, isLast: Boolean, handleClick: () -> Unit): RowModel {
        // Without fileInfo, the method returns a model with every slot null and no divider,
        // whatever isLast is.
        val fileInfo = file.fileInfo ?: return RowModel(null, null, null, null, false)
        // E-signature files get the esig icon and a label chosen by isRequired, where null counts
        // as optional. For example, isEsignature true with isRequired null gives "Signature
        // Optional". All other files use their own icon and the extension name of fileInfo.ext.
        val iconAndLabel = when {
            file.isEsignature == true -> FileInfo.iconResourceForExt("esig") to if (file.isRequired == true) "Signature Required" else "Signature Optional"
            else -> fileInfo.iconResource to FileInfo.fileExtensionName(fileInfo.ext)
        }

        val iconId = iconAndLabel.first
        val leftIcon = LeftConfig.WrappedIcon(iconId, 0)
        val middle = MiddleConfig.Standard(fileInfo.label ?: "", iconAndLabel.second)

        // Each handled signable state sets the pill text and its background and text colors. The
        // optional and pending-signers states also draw a border. Any other value gets a row with
        // no right-hand pill.
        when (file.signableState) {
            EsignatureState.Signed -> {
                val config = RightConfig.PillButtonConfig(
                    context.getString(R.string.signed),
                    R.color.pill_button_selected_background,
                    R.color.pill_button_selected_text,
                    onClick = handleClick
                )
                return RowModel(
                    progress = null,
                    rightConfig = config,
                    leftConfig = leftIcon,
                    middleConfig = middle,
                    showDivider = !isLast
                )
            }

            EsignatureState.SignNowRequired -> {
                val config = RightConfig.PillButtonConfig(
                    context.getString(R.string.sign_now),
                    R.color.pill_button_default_background,
                    R.color.pill_button_default_text,
                    onClick = handleClick
                )
                return RowModel(
                    progress = null,
                    rightConfig = config,
                    leftConfig = leftIcon,
                    middleConfig = middle,
                    showDivider = !isLast
                )
            }

            // This pill reuses the selected background color as its text color.
            EsignatureState.SignNowOptional -> {
                val config = RightConfig.PillButtonConfig(
                    context.getString(R.string.sign_now),
                    R.color.pill_button_optional_background,
                    R.color.pill_button_selected_background,
                    showBorder = true,
                    onClick = handleClick
                )
                return RowModel(
                    progress = null,
                    rightConfig = config,
                    leftConfig = leftIcon,
                    middleConfig = middle,
                    showDivider = !isLast
                )
            }

            // Pending signers still opens the file when tapped, the same as the signing states.
            EsignatureState.PendingSigners -> {
                val config = RightConfig.PillButtonConfig(
                    context.getString(R.string.pending_signers),
                    R.color.pill_button_default_background,
                    R.color.pill_button_selected_background,
                    showBorder = true,
                    onClick = handleClick
                )
                return RowModel(
                    progress = null,
                    rightConfig = config,
                    leftConfig = leftIcon,
                    middleConfig = middle,
                    showDivider = !isLast
                )
            }

            else -> return RowModel(
                progress = null,
                rightConfig = null,
                leftConfig = leftIcon,
                middleConfig = middle,
                showDivider = !isLast
            )
        }
    }

    /**
     * Only SUCCESS and ERROR produce a message, and every other load state is ignored. ERROR
     * prefers the status's own message and falls back to a generic failure string.
     */
    private val statusObserver: Observer<Resource2<Unit>> = Observer { status ->
        when (status.status) {
            LoadState.SUCCESS -> {
                this.uploadListener?.invoke(context.getString(R.string.file_upload_success_message))
            }

            LoadState.ERROR -> {
                this.uploadListener?.invoke(status.message ?: context.getString(R.string.file_upload_failure_message))
            }
            else -> {}
        }
    }

    /**
     * Clears all content, but leaves uploadListener as it was, so a listener set earlier stays in
     * place.
     */
    fun showAttachments(title: String, files: List<EmployeeTaskAttachment>, handleFileClick: (EmployeeTaskAttachment) -> Unit) {
        removeAllViews()
        addHeader(title)
        addAttachmentRows(files, handleFileClick)
    }

    fun showUploadedAttachments(
        title: String,
        files: List<BasicFileData>,
        handleFileClick: (EmployeeTaskAttachment) -> Unit,
        uploadCompleteListener: (message: String) -> Unit
    ) {
        // The rows, and with them the status observers, are set up before the listener is
        // assigned. A status delivered during setup therefore reaches whatever listener was
        // already set.
        removeAllViews()
        addHeader(title)
        addFileRows(files, handleFileClick)
        uploadListener = uploadCompleteListener
    }

    /**
     * Each constructor forces vertical orientation so that the header and rows stack top to
     * bottom.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }
}
