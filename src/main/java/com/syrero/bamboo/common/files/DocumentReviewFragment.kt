/*
 * Shows a modal review screen for a pending upload: it displays the image at
 * UploadManager.pendingFileUri, takes a title, and lets subclasses offer a folder choice. Each
 * title edit is written to UploadManager.pendingFolderName and decides whether the toolbar's right
 * button shows. onStart wires the toolbar, sending back to cancel and the primary action to
 * submitDocument. Submitting runs onBeforeUpload and the subclass's upload, then notifies the
 * activity-scoped view model and pops the back stack. Cancelling clears UploadManager state
 * instead.
 */
package com.syrero.bamboo.common.files

import activity.mainActivity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import app.ui.binding.EditFormBinding as DocumentReviewFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.files.Folder2
import com.bumptech.glide.Glide
import app.fileviewer.DeleteFileViewModel
import kotlin.properties.Delegates
import androidx.core.content.res.ResourcesCompat
import app.upload.UploadManager
import app.util.addTextChangeListener as afterTextChanged
import app.util.dismissKeyboard
import app.util.viewBinding

abstract class DocumentReviewFragment : ModalFragment() {

    /**
     * Scoped to the activity, so postComplete and postConfirm reach observers outside this
     * fragment.
     */
    private val viewModel: DeleteFileViewModel by viewModels(ownerProducer = { requireActivity() })

    protected val binding: DocumentReviewFragmentBinding by viewBinding { DocumentReviewFragmentBinding.bind(requireView()) }
    protected var folders: List<Folder2> = emptyList()
    /**
     * Every assignment refreshes the helper text, and null clears it.
     */
    protected var currentlySelectedFolder: Folder2? by Delegates.observable<Folder2?>(null) { _, _, folder ->
        binding.mHelperText.text = folder?.name
    }

    //region Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.document_review_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume, so the button matches the current title, folder and pending
        // URI when the screen returns.
        updateRightButtonVisibility()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleEditText.afterTextChanged {
            UploadManager.pendingFolderName = titleEditText.text.toString()
            updateRightButtonVisibility()
        }

        // With the picker off, the footer is hidden and isFolderValid passes with no folder
        // chosen.
        if (isFolderPickerEnabled()) {
            binding.mFooter.visibility = View.VISIBLE
            binding.mContainer.setOnClickListener { onFolderPickerClicked() }
        } else {
            binding.mFooter.visibility = View.GONE
        }

        Glide.with(this).load(UploadManager.pendingFileUri)
            .into(binding.mImage)

        binding.mImage.visibility = View.VISIBLE
    }
    //endregion

    // region Toolbar
    private val bambooToolbar get() = mainActivity?.toolbar

    private fun setupToolbar() {
        bambooToolbar?.setTitle("Review Document")
        bambooToolbar?.mainToolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.x, null)
        bambooToolbar?.setRightButtonIcon(R.drawable.checkmark)
        bambooToolbar?.setRightButtonSollaZaVisibility(false)
        mainActivity?.setPrimaryBackListener { onCancelClicked() }
        mainActivity?.setPrimaryActionListener { submitDocument() }
    }
    // endregion

    //region Validation Methods
    private val titleEditText: EditText get() = binding.mInput

    /**
     * All three must hold. For example, title "a" with the picker enabled and no folder chosen
     * gives false, so the right button stays hidden.
     */
    private fun canSubmit(): Boolean {
        return titleEditText.text.toString().isNotEmpty() &&
                isFolderValid() &&
                UploadManager.pendingFileUri != null
    }

    protected open fun isFolderPickerEnabled() = true

    /**
     * Passes when the picker is off or a folder has been chosen.
     */
    private fun isFolderValid() = !isFolderPickerEnabled() || currentlySelectedFolder != null

    protected fun updateRightButtonVisibility() {
        val canSubmit = canSubmit()
        bambooToolbar?.rightButton?.visibility = if (canSubmit) View.VISIBLE else View.GONE
    }
    //endregion

    //region Upload
    private fun submitDocument() {
        // Disabled first so a second tap can't start another submit. It is re-enabled only on the
        // blank-title path below.
        bambooToolbar?.rightButton?.isEnabled = false
        // A whitespace-only title such as "  " passes canSubmit's isNotEmpty check but fails here,
        // so focus returns to the field.
        if (!titleEditText.text.toString().isBlank()) {
            onBeforeUpload()
            val uploadFileUri = UploadManager.pendingFileUri
            uploadFileUri?.let { uploadDocument(it) }
        } else {
            bambooToolbar?.rightButton?.isEnabled = true
            titleEditText.requestFocus()
        }
    }

    private fun uploadDocument(fileUri: Uri) {
        // The id and name come from the chosen folder. With no folder chosen, folderName falls
        // back to an empty string.
        val categoryID = currentlySelectedFolder?.id
        val title = titleEditText.text.toString()
        val folderName = currentlySelectedFolder?.name ?: ""

        if (isFolderValid()) {
            // The subclass performs the upload, then the view model is notified before the
            // keyboard closes and the screen is popped.
            upload(categoryID.toString(), title, fileUri, folderName)
            viewModel.postComplete()
            dismissKeyboard()
            findNavController().popBackStack()
        }
    }

    protected open fun onBeforeUpload() {}

    protected abstract fun upload(category: String, title: String, fileUri: Uri, folderName: String)
    //endregion

    //region Actions
    protected open fun onFolderPickerClicked() {
        // Implementation in subclasses
    }

    /**
     * Clears the pending upload state before telling the view model and leaving.
     */
    protected open fun onCancelClicked() {
        UploadManager.clearState()
        viewModel.postConfirm()
        dismissKeyboard()
        findNavController().popBackStack()
    }
    //endregion
}
