/*
 * Hosts a file viewer child fragment on a full-screen page with its own toolbar, and routes the
 * file's delete, rename and access-change flows through a view model that the subclass supplies.
 * onViewCreated builds the toolbar and places the viewer in its container, and attachLifecycle
 * subscribes two observers to the view model's LiveData. The toolbar's action button picks its
 * behaviour from the file's permissions, and the ActionCallbacks methods open dialogs that start
 * requests on the view model. The observers toggle the loading view, report to the activity-scoped
 * DeleteFileViewModel, and then either pop back or apply the update locally.
 */
package com.syrero.bamboodata.sharedFunctionality.files

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.util.hideKeyboardFromView
import app.util.dismissKeyboard
import app.util.viewLifecycleProperty
import app.util.dpToPxInt
import app.fileviewer.ActionCallbacks
import app.fileviewer.DeleteFileViewModel
import app.fileviewer.FileUploadViewModelBase as FileViewModelBase
import app.fileviewer.VisibilityListener
import app.data.state.LoadState
import app.data.state.Resource2

import com.syrero.bamboodata.BambooAltResourceIds
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import app.selbetra.EditTextBinding
import com.syrero.bamboodata.databinding.FileViewerWrapperFragmentBinding
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

import androidx.core.content.res.ResourcesCompat

import strings.StringUtils

/**
 * Implements ActionCallbacks so the options sheet can call back into it, and VisibilityListener so
 * setVisible can drive the loading view.
 */
abstract class FileViewerWrapperFragment : BaseFragment(), ActionCallbacks, VisibilityListener {

    /**
     * Binds to the already inflated view and is tied to the view lifecycle, so it can be read only
     * while the view exists.
     */
    private val binding: FileViewerWrapperFragmentBinding by viewLifecycleProperty { FileViewerWrapperFragmentBinding.bind(requireView()) }

    /**
     * Hook run after a successful rename, once the file info and title have been updated. The
     * default does nothing.
     */
    protected open fun onFileRenamed(name: String) {}
    protected abstract fun getFileController(): FileViewModelBase
    protected abstract fun createFileViewer(): FileViewerFragment
    protected abstract fun getFileInfo(): FileInfo
    private enum class ActionType { Info, ShareOnly, DeleteOnly, None }

    /**
     * Local share is checked first: with any server permission the button opens the full options
     * sheet, otherwise it only shares. Without local share, delete-only applies only when
     * canDeleteFile is exactly true. For example, canPerformLocalShare false with canDeleteFile
     * null gives None.
     */
    private fun getActionType(): ActionType = when {
        getFileInfo().canPerformLocalShare -> {
            if (getFileInfo().hasAnyServerPermissions) ActionType.Info else ActionType.ShareOnly
        }
        getFileInfo().canDeleteFile == true -> ActionType.DeleteOnly
        else -> ActionType.None
    }

    /**
     * None yields 0 instead of a drawable id.
     */
    private fun getActionIcon(): Int = when (getActionType()) {
        ActionType.Info -> DrawableIds.infoIcon
        ActionType.ShareOnly -> DrawableIds.shareIcon
        ActionType.DeleteOnly -> DrawableIds.deleteIcon
        ActionType.None -> 0
    }

    /**
     * Returns null before the commit in onViewCreated has run, or if the container holds a
     * fragment of another type.
     */
    fun getFileViewerFragment(): FileViewerFragment? {
        return childFragmentManager.findFragmentById(ViewIds.fileViewerContainer) as? FileViewerFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds2.fileViewerWrapperFragment, container, false)
    }

    /**
     * Hides the activity's toolbar and bottom navigation while this page is resumed. onStop shows
     * them again, and both do nothing when the host is not MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setToolbarVisible(false)
        (activity as? MainActivity)?.setBottomNavigationVisible(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as? MainActivity)?.setToolbarVisible(true)
        (activity as? MainActivity)?.setBottomNavigationVisible(true)
    }

    /**
     * setupToolbar can read binding here because onCreateView has already returned the view. Each
     * new view gets a fresh viewer from createFileViewer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fileViewerContainer, createFileViewer())
            .commit()
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden loading view takes no space.
     */
    override fun setVisible(visible: Boolean) {
        binding.loadingView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    protected open fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun setupToolbar() {
        binding.titleText.visibility = View.VISIBLE
        // Falls back to label when optionalDisplayName is null.
        binding.titleText.text = getFileInfo().optionalDisplayName ?: getFileInfo().label

        binding.toolbar.setBackgroundColor(CompanyController.companyColor)
        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, DrawableIds.backArrow, null)
        binding.toolbar.setNavigationOnClickListener { navigateBack() }

        // The loading view starts hidden until an observer sees LOADING.
        setVisible(false)

        binding.actionButton.setOnClickListener { onActionClicked() }
        // The icon is chosen once here, while onActionClicked works out the action type again on
        // every click.
        binding.actionIcon.setImage(getActionIcon())
    }

    // ViewModels
    private val viewModelOwner by lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    /**
     * The store, extras and factory all come from the activity, so fragments in the same activity
     * share one instance. It is created on first access, which needs the fragment to be attached.
     */
    private val viewModel: DeleteFileViewModel by createViewModelLazy(
        DeleteFileViewModel::class,
        { viewModelOwner.viewModelStore },
        extrasProducer = { viewModelOwner.defaultViewModelCreationExtras },
        factoryProducer = { viewModelOwner.defaultViewModelProviderFactory }
    )

    /**
     * Kept as fields, so each call to attachLifecycle registers the same observer instances.
     */
    private val deleteObserver = Observer<Resource2<Unit>> { handleDeleteResult(it) }
    private val updateObserver = Observer<Resource2<FileUpdateType>> { handleUpdateResult(it) }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // LiveData delivers to these observers only while the given owner is at least STARTED, and
        // removes them when it is destroyed.
        getFileController().getUpdateStatus().observe(viewLifecycleOwner, updateObserver)
        getFileController().getUploadComplete().observe(viewLifecycleOwner, deleteObserver)
    }

    /**
     * On success it posts the filename to the shared view model and then leaves this page.
     */
    private fun handleDeleteResult(result: Resource2<Unit>) {
        when (result.status) {
            LoadState.SUCCESS -> {
                viewModel.postDeleteResult(getFileInfo().filename)

                // clean up
                setVisible(false)
                findNavController().popBackStack()
            }
            LoadState.ERROR -> {
                // On error the user stays on the page and the loading view is hidden after the
                // message.
                showSnackbarMessage(getString(BambooResourceIds.errorMessage))
                setVisible(false)
            }
            LoadState.LOADING -> {
                setVisible(true)
            }
        }
    }

    /**
     * On success it dismisses the keyboard left by the rename dialog and applies the update type
     * carried in result.data. A success with null data only hides the loading view.
     */
    private fun handleUpdateResult(result: Resource2<FileUpdateType>) {
        when (result.status) {
            LoadState.SUCCESS -> {
                viewModel.postUpdateResult()
                dismissKeyboard()
                setVisible(false)

                result.data?.let {
                    applyUpdate(it)
                }

            }
            LoadState.ERROR -> {
                showSnackbarMessage(getString(BambooResourceIds.errorMessage))
                setVisible(false)
            }
            LoadState.LOADING -> {
                setVisible(true)
            }
        }
    }

    // Actions/Interactions
    private fun applyUpdate(updateType: FileUpdateType) {

        // Rename writes the new name into the file info, so later rename dialogs are prefilled
        // with it, and then updates the title.
        when(updateType) {
            is FileUpdateType.Rename -> {
            getFileInfo().label = updateType.name
            binding.titleText.text = updateType.name
            onFileRenamed(updateType.name)
            }
            is FileUpdateType.AccessChange -> {
                onAccessChanged(updateType.grantAccess)
            }
        }

    }

    private fun showOptionsSheet() {
        // employeeId is passed as null, the permission flags come straight from the file info, and
        // this fragment receives the sheet's callbacks.
        val optionsSheet = FileOptionsBottomSheet.newInstance(
                employeeId = null,
                canDelete = getFileInfo().canDeleteFile,
                canRename = getFileInfo().canRenameFile,
                canGrant = getFileInfo().canChangeEmployeeAccess,
                employeeHasAccess = getFileInfo().isSharedWithEmployee,
                optionsInterface = this@FileViewerWrapperFragment
            )

        optionsSheet.show(childFragmentManager, optionsSheet.tag)
    }
    /**
     * ShareOnly reuses onDismiss to open the file, and DeleteOnly reuses onComplete to show the
     * delete confirmation. These are the same paths the options sheet calls.
     */
    private fun onActionClicked() {
        when (getActionType()) {
            ActionType.Info -> showOptionsSheet()
            ActionType.ShareOnly -> onDismiss()
            ActionType.DeleteOnly -> onComplete()
            ActionType.None -> Unit
        }
    }
    /**
     * Hook run after a successful access change, with the new shared state.
     */
    protected open fun onAccessChanged(isShared: Boolean) {}
    /**
     * Asks for confirmation before deleting, and does nothing without a context. On confirm it
     * calls fetchFileStatus with the file id. A null id sends no request, but the dialog still
     * closes.
     */
    override fun onComplete() {

        context?.let {
            val builder = AlertDialog.Builder(it, BambooAltResourceIds.dialogTheme)

            builder.setTitle(getString(BambooResourceIds.deleteFileTitle))

            builder.setPositiveButton(getString(BambooResourceIds.delete)) { dialog, _ ->

                getFileInfo().id?.let {
                    getFileController().fetchFileStatus(it)
                }
                dialog.dismiss()

            }

            builder.setNegativeButton(getString(BambooResourceIds.cancel)) { dialog, _ ->
                dialog.dismiss()
            }

            builder.show()
        }
    }

    /**
     * Does nothing if no viewer is in the container.
     */
    override fun onDismiss() {
        getFileViewerFragment()?.openFile()
    }

    /**
     * Shows a rename dialog prefilled with the current label, and does nothing without a context.
     */
    override fun onCancel() {
        context?.let {

            val dialogBinding =
                EditTextBinding.inflate(LayoutInflater.from(it))
            dialogBinding.input.setText(getFileInfo().label)
            // Converts dp to pixels for this context: 25 left, 16 top and right, and 0 bottom.
            dialogBinding.input.setPadding(
                it.dpToPxInt(25),
                it.dpToPxInt(16),
                it.dpToPxInt(16),
                0
            )
            dialogBinding.input.hint = getString(BambooResourceIds.fileNameHint)

            val builder = AlertDialog.Builder(it, BambooAltResourceIds.dialogTheme)
            builder.setTitle(getString(BambooResourceIds.renameFileTitle))

            builder.setView(dialogBinding.root)

            builder.setPositiveButton(getString(BambooResourceIds.renameButton)) { dialog, _ ->

                val filename = dialogBinding.input.text.toString()

                // A blank name sends no request, but the keyboard is still hidden and the dialog
                // closed.
                if (!StringUtils.isBlank(filename)) {
                    renameFile(filename)
                }

                hideKeyboardFromView(dialogBinding.input)
                dialog.dismiss()
            }

            builder.setNegativeButton(getString(BambooResourceIds.cancel)) { dialog, _ ->
                hideKeyboardFromView(dialogBinding.input)
                dialog.dismiss()
            }

            // The dialog is created before it is shown so its window can be set to
            // SOFT_INPUT_STATE_VISIBLE, which opens the keyboard together with the dialog.
            val dialog = builder.create()
            dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )

            dialog.show()
        }
    }

    /**
     * Sends an update that carries only the new name, tagged with Rename(newName). A file with a
     * null id is not renamed.
     */
    private fun renameFile(newName: String) {
        getFileInfo().id?.let {
            getFileController().uploadFileUpdate(
                it,
                FileUpdateInfo(null, newName, null),
                FileUpdateType.Rename(newName)
            )
        }
    }
}
