/*
 * Shows an assessment's files, including uploads that are still in progress, or an empty state
 * when there is nothing to show. setFiles picks between the two states on every call. It reads
 * UploadManager's progress items, puts them in front of the given files, and rebuilds the list of
 * FileCell views from scratch. The companion's addFileCells lets other screens build the same
 * cells into their own LinearLayout.
 */
package com.syrero.bamboo.features.performance.assessments.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.syrero.bamboo.R
import app.common.ui.EmptyStateConfig
import app.fileviewer.FileDisplayType
import app.ui.binding.EmptyStateBinding
import app.upload.UploadManager
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.bamboodata.sharedFunctionality.files.FileCell

class AssessmentFilesView : FrameLayout {
    constructor(context: Context) : super(context) {
        binding = EmptyStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = EmptyStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = EmptyStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Each of the three constructors inflates this binding with attachToRoot set to true, so it is
     * always set before any method runs.
     */
    private val binding: EmptyStateBinding

    /**
     * Read fresh from UploadManager on every access, so each setFiles call sees the current
     * uploads.
     */
    private val uploadingFiles: List<FileProgressData>
        get() = UploadManager.progressItems

    private fun showEmptyState(
        onAddFileClicked: () -> Unit,
        isSkipEnabled: Boolean,
        onSkipClicked: () -> Unit
    ) {
        binding.emptyStateView.visibility = VISIBLE
        binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Relies on the view already having layout params from its parent. If they are null, this
        // line throws.
        this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        // With skipping enabled, the screen uses the "do not collect" title, and the secondary
        // action gets a title. Otherwise it shows the plain "no files" title and no secondary
        // title.
        val secondaryTitle = if (isSkipEnabled) context.getString(R.string.do_not_collect_assessment_files_description) else null
        val title = if (isSkipEnabled) context.getString(R.string.do_not_collect_assessment_files_title) else context.getString(R.string.empty_state_no_files_title)

        val config = EmptyStateConfig(
            title = title,
            description = null,
            imageResource = R.drawable.ic_empty_state_no_files,
            actionButtonTitle = context.getString(R.string.add),
            actionButtonListener = { onAddFileClicked() },
            secondaryActionHandler = onSkipClicked,
            secondaryActionTitle = secondaryTitle
        )

        binding.emptyStateView.applyConfig(config)
    }

    private fun showFiles(
        files: List<FileData>,
        handleFileClick: (FileData) -> Unit,
        onAddFileClicked: () -> Unit,
        viewLifecycleOwner: LifecycleOwner,
        uploadCompleteListener: (transactionGuid: String) -> Unit
    ) {
        binding.contentLayout.visibility = VISIBLE
        binding.actionButton.visibility = VISIBLE
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Clears the old cells first, so repeated setFiles calls replace the list instead of
        // appending duplicates.
        binding.contentLayout.removeAllViews()
        // In-progress uploads come first. For example, with one upload and two saved files, the
        // upload cell is on top, followed by the two files.
        val allFiles = (uploadingFiles + files).toList()
        addFileCells(
            context = context,
            filesListView = binding.contentLayout,
            files = allFiles,
            showAllDividers = true,
            handleFileClick = handleFileClick,
            viewLifecycleOwner = viewLifecycleOwner,
            uploadCompleteListener = uploadCompleteListener
        )

        // Replaces any earlier listener, so only the latest callback runs.
        binding.actionButton.setOnClickListener {
            onAddFileClicked()
        }
    }

    fun setFiles(
        files: List<FileData>,
        handleFileClick: (FileData) -> Unit,
        onAddFileClicked: () -> Unit,
        isSkipEnabled: Boolean,
        onSkipClicked: () -> Unit,
        viewLifecycleOwner: LifecycleOwner,
        onUploadComplete: (String) -> Unit
    ) {
        // The empty state appears only when both lists are empty. With no saved files but one
        // active upload, the file list is shown instead.
        if (files.isEmpty() && uploadingFiles.isEmpty()) {
            showEmptyState(onAddFileClicked, isSkipEnabled, onSkipClicked)
            // showEmptyState and showFiles only make their own views visible, so each branch hides
            // the other state's views here.
            binding.contentLayout.visibility = GONE
            binding.actionButton.visibility = GONE
        } else {
            showFiles(files, handleFileClick, onAddFileClicked, viewLifecycleOwner, onUploadComplete)
            binding.emptyStateView.visibility = GONE
        }
    }

    companion object {
        /**
         * Adds cells to filesListView without clearing it first. Callers that rebuild the list
         * must remove the old views themselves. The listener defaults to a no-op.
         */
        fun addFileCells(
            context: Context,
            filesListView: LinearLayout,
            files: List<BasicFileData>,
            showAllDividers: Boolean,
            handleFileClick: (FileData) -> Unit,
            viewLifecycleOwner: LifecycleOwner,
            uploadCompleteListener: (transactionGuid: String) -> Unit = {}
        ) {
            // The last-item check uses equals, so any file equal to the last one also loses its
            // divider. An empty list adds nothing and never calls last().
            files.forEach { file ->
                // Without showAllDividers the last cell is drawn without a divider
                val fileCell = createFileCell(
                    context = context,
                    file = file,
                    showDivider = showAllDividers || file != files.last(),
                    handleFileClick = handleFileClick,
                    viewLifecycleOwner = viewLifecycleOwner,
                    uploadCompleteListener = uploadCompleteListener
                )
                filesListView.addView(fileCell)
            }
        }

        private fun createFileCell(
            context: Context,
            file: BasicFileData,
            showDivider: Boolean,
            handleFileClick: (FileData) -> Unit,
            viewLifecycleOwner: LifecycleOwner,
            uploadCompleteListener: (transactionGuid: String) -> Unit
        ): View {
            return FileCell(context).apply {
                bind(file, FileDisplayType.Standalone, viewLifecycleOwner, uploadCompleteListener, showDivider)
                setOnClickListener {
                    // Only FileData items respond to taps. Other BasicFileData items, such as
                    // upload progress entries, ignore clicks.
                    if (file is FileData) {
                        handleFileClick(file)
                    }
                }
            }
        }
    }
}
