/*
 * Renders one file row: an icon and name, a subtitle whose content depends on the display type
 * and, for files still uploading, a dimmed look with a progress bar driven by LiveData. bind runs
 * the title, subtitle and upload steps in turn. The upload step detaches the observers from the
 * previously bound file before attaching them to the new one, so a reused cell stops receiving the
 * old file's updates. Upload results reach the listener from the latest bind as a ready-made
 * message string.
 */
package com.syrero.bamboodata.sharedFunctionality.files

import com.syrero.android.helpers.DateFormats
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.syrero.bamboodata.StringIds
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.files.BasicFileData
import com.syrero.bamboodata.models.files.FileProgressData
import databinding.FileCellBinding
import app.fileviewer.FileDisplayType
import app.data.state.LoadState
import app.data.state.Resource2

class FileCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = FileCellBinding.inflate(LayoutInflater.from(context), this, true)

    private val fileFolderIcon get() = binding.fileFolderIcon
    private val icon get() = binding.doubleCellLeadingIcon
    private val textView1 get() = binding.doubleCellText1
    private val textView2 get() = binding.doubleCellText2
    /**
     * Created once per cell and reused for every bind.
     */
    private val dateFormat = DateFormats.dateFormat()

    private var uploadCompleteListener: ((String) -> Unit)? = null
    /**
     * The file whose LiveData currently holds this cell's observers; null when the last bound file
     * was not a FileProgressData, which makes the removal calls in bindUploadState do nothing.
     */
    private var observedFile: FileProgressData? = null
    /**
     * Kept as fields so the same instances can later be passed to removeObserver; a new lambda
     * would not match the registered one.
     */
    private val progressObserver: Observer<Int> = Observer { this.updateProgress(it) }
    private val uploadStatusObserver = Observer<Resource2<Unit>> { this.onUploadStatus(context, it) }

    fun bind(
        file: BasicFileData,
        displayType: FileDisplayType,
        viewLifecycleOwner: LifecycleOwner,
        uploadCompleteListener: (String) -> Unit,
        showDivider: Boolean = true
    ) {
        bindTitle(file, showDivider)
        bindSubtitle(file, displayType)
        bindUploadState(file, viewLifecycleOwner, uploadCompleteListener)
    }

    private fun bindSubtitle(file: BasicFileData, displayType: FileDisplayType) {
        val fileSize = file.displayFileSize
        when (displayType) {
            // When dateCreated is null the whole subtitle becomes null, so the size is not shown
            // either; otherwise it reads as the formatted date followed by the size in
            // parentheses.
            FileDisplayType.Folder -> textView2.text = file.dateCreated?.let { "${dateFormat.format(it)} ($fileSize)" }
            FileDisplayType.SearchResult -> {
                // Comparing with true treats a null flag as false, so such results show the folder
                // name instead.
                if (file.isInCurrentFolder == true) {
                    // Unlike the Folder case, a missing date still shows the size, as a space
                    // followed by it in parentheses.
                    textView2.text = "${file.dateCreated?.let { dateFormat.format(it) } ?: ""} ($fileSize)"
                    fileFolderIcon.visibility = GONE
                } else {
                    textView2.text = file.folderName
                    fileFolderIcon.visibility = VISIBLE
                }
            }
            // For example, an extension of "pdf" gives "pdf · " followed by the size text.
            FileDisplayType.Standalone -> textView2.text = "${file.ext} \u00B7 $fileSize"
        }
    }

    private fun bindTitle(file: BasicFileData, showDivider: Boolean) {
        icon.setImage(file.iconResourceId)
        textView1.text = file.name
        binding.divider.visibility = if (showDivider) VISIBLE else GONE
    }

    private fun bindUploadState(
        file: BasicFileData,
        lifecycleOwner: LifecycleOwner,
        uploadCompleteListener: (String) -> Unit
    ) {
        // Must run before observedFile is replaced, or the old file's LiveData would keep calling
        // this cell.
        observedFile?.progressData?.removeObserver(progressObserver)
        observedFile?.uploadFileData?.removeObserver(uploadStatusObserver)
        observedFile = file as? FileProgressData
        if (file is FileProgressData) {
            this.uploadCompleteListener = uploadCompleteListener
            setLoadingCell(true)
            // Tied to the lifecycle owner, so LiveData also drops both observers when that owner
            // is destroyed.
            file.progressData.observe(lifecycleOwner, progressObserver)
            file.uploadFileData.observe(lifecycleOwner, uploadStatusObserver)
        } else {
            // Cleared so that any later status callback finds no listener to invoke.
            this.uploadCompleteListener = null
            setLoadingCell(false)
        }
    }

    private fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    /**
     * Only SUCCESS and ERROR produce a message; all other states are ignored. An error prefers the
     * status's own message and falls back to the generic failure string.
     */
    private fun onUploadStatus(context: Context, status: Resource2<Unit>) {
        when (status.status) {
            LoadState.SUCCESS -> uploadCompleteListener?.invoke(context.getString(StringIds.uploadCompleteMessage))
            LoadState.ERROR -> uploadCompleteListener?.invoke(status.message ?: context.getString(StringIds.uploadFailedMessage))
            else -> {}
        }
    }

    /**
     * The progress tint is reapplied from the company colour on every call, including when the bar
     * is being hidden.
     */
    private fun setLoadingCell(isLoading: Boolean) {
        icon.alpha = if (isLoading) 0.2f else 1f
        textView1.alpha = if (isLoading) 0.4f else 1f
        textView2.alpha = if (isLoading) 0.2f else 1f
        binding.progressBar.visibility = if (isLoading) VISIBLE else GONE
        binding.progressBar.progressTintList = ColorStateList.valueOf(CompanyController.getCompanyColor())
    }
}
