/*
 * Shows a review screen for a pending upload: a title field, an optional folder dropdown and a
 * Glide preview of UploadManager.pendingFileUri, drawn in a ComposeView. Title, folder list and
 * chosen folder live in Compose state fields on the fragment, so edits recompose the view, and
 * each recomposition checks again whether the toolbar's right button should show. The activity
 * toolbar is set up in onStart: its back listener discards through onDiscard, and its primary
 * action runs the upload and then pops the back stack. Subclasses supply uploadFile and may hook
 * onBeforeUpload, override onDiscard, turn off folder selection or fill in folders and
 * selectedFolder.
 */
package com.syrero.bamboo.common.files

import activity.getMainActivity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedUI.components.BambooToolbar
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.files.composables.FolderSelection
import app.fileviewer.DeleteFileViewModel
import bamboo.compose.inputs.BambooEditText
import theme2.BambooTheme
import theme2.Dimens
import theme2.LocalColors
import app.upload.UploadManager
import app.util.dismissKeyboard

abstract class DocumentReviewComposeFragment : ModalFragment() {

    /**
     * Scoped to the activity rather than this fragment, so the same instance is shared with
     * whatever else asks for it from that activity.
     */
    private val viewModel: DeleteFileViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * These state fields belong to the fragment instance, not the composition, so reading them in
     * MainView subscribes it to their changes.
     */
    private val foldersState = mutableStateOf<List<Folder2>>(emptyList())
    private val selectedFolderState = mutableStateOf<Folder2?>(null)
    private val titleState = mutableStateOf("")


    /**
     * When false, the dropdown is hidden and isFolderValid passes with no folder chosen.
     */
    open protected val isFolderSelectionEnabled: Boolean = true

    /**
     * Setting this from a subclass recomposes MainView and so updates the right button too.
     */
    protected var selectedFolder: Folder2?
        get() = selectedFolderState.value
        set(value) {
            selectedFolderState.value = value
        }
    protected var folders: List<Folder2>
        get() = foldersState.value
        set(value) {
            foldersState.value = value
        }

    /**
     * The category arrives as a string; with no folder selected it is the text "null", because
     * uploadAndFinish calls toString on a null id.
     */
    protected abstract fun uploadFile(
        category: String,
        title: String,
        fileUri: Uri,
        folderName: String
    )

    protected open fun onBeforeUpload() {}

    /**
     * Clears the upload state, reports confirmation to the shared view model, then leaves the
     * screen.
     */
    protected open fun onDiscard() {
        UploadManager.clearState()
        viewModel.postConfirm()
        dismissKeyboard()
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    MainView()
                }
            }
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun MainView() {
        val filePickerSelect = stringResource(R.string.file_picker_select)
        val pendingFileName = stringResource(R.string.default_document_name)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalColors.current.background)
                .padding(Dimens.spacing),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
            horizontalAlignment = Alignment.Start
        ) {
            BambooEditText(
                placeholder = pendingFileName,
                value = titleText(),
                onValueChange = { newText ->
                    onTitleChanged(newText)
                },
                label = filePickerSelect
            )
            // Called during composition, so it runs again each time a state read here changes,
            // keeping the button's visibility in step with title and folder.
            updateRightButtonVisibility()
            if (isFolderSelectionEnabled) {
                // Remembered in the composition, so the dropdown's open state is kept across
                // recompositions but not stored on the fragment.
                val dropdownExpanded = remember { mutableStateOf(false) }
                FolderSelection(
                    expanded = isDropdownExpanded(dropdownExpanded),
                    selectedFolder = selectedFolder,
                    folders = folders,
                    onFolderSelected = { folder ->
                        onFolderSelected(dropdownExpanded, folder)
                    },
                    onExpandedChange = { expanded ->
                        onDropdownExpandedChange(dropdownExpanded, expanded)
                    },
                    onDismissRequest = {
                        onDropdownDismissed(dropdownExpanded)
                    }
                )
            }
            GlideImage(
                model = UploadManager.pendingFileUri,
                contentDescription = stringResource(R.string.document_preview),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth, // Scale image
                alignment = Alignment.Center // Alignment of the image inside the bounds
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the check after resume, since the toolbar may not have been updated by
        // composition yet.
        updateRightButtonVisibility()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    private fun findToolbar(): BambooToolbar? = getMainActivity()?.toolbar

    private fun titleText(): String = titleState.value

    private fun setTitleText(value: String) {
        titleState.value = value
    }

    private fun isDropdownExpanded(expandedState: MutableState<Boolean>): Boolean =
        expandedState.value

    private fun setDropdownExpanded(expandedState: MutableState<Boolean>, value: Boolean) {
        expandedState.value = value
    }

    private fun isFolderValid(): Boolean {
        // Example: with selection enabled and no folder picked this is false; with selection
        // disabled it is always true.
        return !isFolderSelectionEnabled || selectedFolder != null
    }

    private fun handlePrimaryAction() {
        // Disabled first so a repeated tap cannot start a second upload while this one runs.
        findToolbar()?.rightButton?.isEnabled = false
        // A title of only spaces passes canSubmit, which uses isNotEmpty, so the button shows, but
        // here it counts as blank and the button is just re-enabled.
        if (!titleText().isBlank()) {
            onBeforeUpload()
            UploadManager.pendingFileUri?.let { uri -> uploadAndFinish(uri) }
        } else {
            findToolbar()?.rightButton?.isEnabled = true
        }
    }

    private fun setupToolbar() {
        findToolbar()?.setTitle("Review Document")
        findToolbar()?.mainToolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_check_icon, null)
        findToolbar()?.setRightButtonIcon(R.drawable.ic_reply_black_24dp)
        findToolbar()?.setRightButtonSollaZaVisibility(false)
        getMainActivity()?.setPrimaryBackListener {
            onDiscard()
        }
        getMainActivity()?.setPrimaryActionListener {
            handlePrimaryAction()
        }
    }

    /**
     * Requires a non-empty title, a pending file and, when selection is enabled, a chosen folder.
     */
    private fun canSubmit(): Boolean {
        return titleText().isNotEmpty() && UploadManager.pendingFileUri != null && isFolderValid()
    }

    private fun uploadAndFinish(fileUri: Uri) {
        val categoryId = selectedFolder?.id
        // An empty name is passed when no folder is chosen.
        val categoryName = selectedFolder?.name ?: ""
        if (isFolderValid()) {
            // The view model is told of completion only after uploadFile returns.
            uploadFile(categoryId.toString(), titleText(), fileUri, categoryName)
            viewModel.postComplete()
            dismissKeyboard()
            findNavController().popBackStack()
        }
    }

    private fun onTitleChanged(newText: String) {
        setTitleText(newText)
        // The title text is also written to UploadManager.pendingFolderName on every keystroke.
        UploadManager.pendingFolderName = newText
    }

    private fun onDropdownExpandedChange(
        expandedState: MutableState<Boolean>,
        isExpanded: Boolean
    ) {
        setDropdownExpanded(expandedState, isExpanded)
    }

    private fun onDropdownDismissed(expandedState: MutableState<Boolean>) {
        setDropdownExpanded(expandedState, false)
    }

    private fun onFolderSelected(
        expandedState: MutableState<Boolean>,
        folder: Folder2
    ) {
        selectedFolder = folder
        // The chosen folder's id is stored in UploadManager.pendingEmployeeId, and the dropdown
        // then closes.
        UploadManager.pendingEmployeeId = selectedFolder?.id
        setDropdownExpanded(expandedState, false)
    }

    protected fun updateRightButtonVisibility() {
        val visible = canSubmit()
        // GONE rather than INVISIBLE, so the hidden button takes no space in the toolbar.
        findToolbar()?.rightButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
