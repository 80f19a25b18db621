/*
 * Shows an employee's onboarding checklist as a column of tappable rows, a footer with progress,
 * and a flow for choosing a profile photo. Checklist data comes from the view model's LiveData
 * through the observers. A SUCCESS result is stored with setChecklistData, and each consumed data
 * event rebuilds the rows and the footer. The photo flow goes from the source dialog, through a
 * permission request if one is needed, to the gallery or camera launcher; the image is then copied
 * and re-oriented and its URI passed on by navigation. A URI posted to the activity-scoped
 * ProfilePhotoViewModel is uploaded, and the resulting message event forces a refresh.
 */
package com.syrero.bamboo.features.talriNor

import accessibility.ConsumableEvent
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import app.compose.views.NotificationDialogNavigator
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.tellevia.ProfilePhotoViewModel
import app.util.hasCameraPermission
import app.util.viewBinding
import talriNor.ChecklistFragmentArgs
import talriNor.TalriNorViewModel
import talriNor.TalriNorViewModelFactory
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.TalriNorFragmentBinding
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.helpers.SyreroFileProvider
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.models.TalriNorData
import com.syrero.bamboodata.models.WelcomeItems
import com.syrero.bamboodata.sharedUI.views.row.RowView
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.PermsMonitor
import employee.details.EmployeeDetailsDirections
import viewconfig.ActionButtonsState
import messages.MessageType
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RowModel
import java.io.File

class TalriNorFragment : ModalFragment() {
    private val args: ChecklistFragmentArgs by navArgs()
    /**
     * Scoped to the navigation graph, so every destination in that graph shares one instance; the
     * factory takes the employee id from the navigation arguments.
     */
    private val viewModel: TalriNorViewModel by navGraphViewModels(R.id.onboarding_checklist_navigation) {
        TalriNorViewModelFactory(args.employeeId)
    }
    /**
     * Stored as fields so the footer and the notification row reuse the same lambda each time they
     * are rebuilt.
     */
    private val dismissAction = { onDismissChecklist() }
    private val notificationAction = { onNotificationRowClicked() }
    /**
     * Result launchers are registered as property initializers so registration happens while the
     * fragment is being created, before it starts.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onCameraPermissionResult
    )
    /**
     * Scoped to the activity, so a URI posted from another screen reaches this fragment through
     * uriObserver.
     */
    private val profileViewModel: ProfilePhotoViewModel by viewModels(ownerProducer = { requireActivity() })
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        ::onGalleryResult
    )
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        ::onCameraResult
    )
    /**
     * Each LiveData gets one stable observer instance held for the fragment's lifetime.
     */
    private val uriObserver = Observer<ConsumableEvent<Uri>> { onUriChanged(it) }
    private val messagesObserver = Observer<ConsumableEvent<String?>> { onUploadResourceChanged(it) }
    private val coworkersObserver = Observer<ConsumableEvent<Unit>> { onCoworkersEventChanged(it) }
    private val checklistObserver = Observer<ApiResult<TalriNorData>> { onChecklistStateChanged(it) }
    private val dataEventObserver = Observer<ConsumableEvent<Unit>> { onDataEventChanged(it) }
    
    /**
     * Binds the view returned by onCreateView via requireView, so it is only usable once that view
     * exists.
     */
    private val binding by viewBinding { TalriNorFragmentBinding.bind(requireView()) }
    
    // Target of the pending camera capture
    private var pendingPhotoUri: Uri? = null

    override fun getContentContainer(): ViewGroup = binding.contentLayout
    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.welcome_checklist_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar title and back handling are reapplied whenever the
        // fragment becomes visible again.
        configureMainActivity()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observers use the view lifecycle owner, so they stop receiving updates once the view is
        // destroyed.
        observeChecklist(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // Notification state is updated in setupUi before checklist loading starts.
        viewModel.loadChecklistData()
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        viewModel.refreshChecklist(force)
    }

    override fun getViewModel(): BaseViewModel = viewModel

    private fun observeChecklist(viewLifecycleOwner: LifecycleOwner) {
        viewModel.coworkersEvent.observe(viewLifecycleOwner, coworkersObserver)
        viewModel.checklistLiveData.observe(viewLifecycleOwner, checklistObserver)
        viewModel.dataEvent.observe(viewLifecycleOwner, dataEventObserver)
        
        profileViewModel.getUriLiveData().observe(viewLifecycleOwner, uriObserver)
        viewModel.messages.observe(viewLifecycleOwner, messagesObserver)
    }

    private fun setupUi() {
        viewModel.updateNotificationState()
    }

    /**
     * Rows are rebuilt only when consume() yields a value. showContent runs either way, so an
     * event that has already been consumed still leaves the content visible.
     */
    private fun onDataEventChanged(event: ConsumableEvent<Unit>) {
        if (event.consume() != null) {
            refreshChecklistUi()
        }
        showContent()
    }

    private fun refreshChecklistUi() {
        setupItems()
        updateFooter()
    }

    private fun setupItems() {
        // Clears existing rows first so a rebuild does not append duplicates. The row order
        // follows getVisibleItems.
        binding.container.removeAllViews()
        val orderedItems = viewModel.getVisibleItems()
        
        orderedItems.forEach { item ->
            when (item) {
                WelcomeItems.PROFILE_PIC -> addProfilePhoto()
                WelcomeItems.PERSONAL_INFO -> addPersonalInfo()
                WelcomeItems.COWORKERS -> addCoworkers()
                WelcomeItems.PAY_SCHEDULE_HOLIDAYS -> addPayAndHolidays()
                WelcomeItems.TIME_OFF_NOTIFICATIONS -> addTimeOffNotifications()
            }
        }
    }

    /**
     * Three cases. With notification access and photo permission, a success snackbar is shown.
     * With access but no permission, a message dialog is shown. Without access, the prompt is
     * shown, a forced refresh runs and the notification dialog opens.
     */
    private fun onNotificationRowClicked() {
        if (viewModel.hasNotificationAccess()) {
            if (viewModel.hasPhotoPermission()) {
                showSnackbarMessage(getString(R.string.msg_welcome_checklist_notification_already_set_up), MessageType.Success)
            } else {
                showMessageDialog(getString(R.string.msg_welcome_checklist_notification_no_access))
            }
        } else {
            viewModel.showPayPrompt()
            refresh(true)
            NotificationDialogNavigator.navigateToDialog(findNavController(), NotificationDialogType.Welcome, true)
        }
    }

    private fun addTimeOffNotifications() {
        val title = getString(R.string.welcome_step_5_title)
        // Comparing with true treats missing checklist data as incomplete.
        val isComplete = viewModel.checklistData?.isTimeOffNotificationsItemComplete() == true
        // This row is created without a divider, while the other rows keep the default of showing
        // one.
        val row = createRow(R.drawable.ic_notification, title, isComplete, false, notificationAction)
        binding.container.addView(row)
    }

    private fun addPayAndHolidays() {
        val rowResId = R.drawable.ic_birthday
        // The title string depends on whether compensation fields are present.
        val key = if (viewModel.hasCompensationFields) {
            R.string.welcome_step_4_title_with_gp
        } else {
            R.string.welcome_step_4_title
        }
        val title = getString(key)
        val isComplete = viewModel.checklistData?.isPayAndHolidaysItemComplete() == true
        // A tap shows the view model prompt, forces a refresh and navigates with the employee id.
        val row = createRow(rowResId, title, isComplete) {
            viewModel.showPersonalInfoPrompt()
            refresh(true)
            findNavController().navigate(ChecklistDirections.actionToWelcomeDetails(args.employeeId))
        }
        binding.container.addView(row)
    }

    private fun addPersonalInfo() {
        val rowResId = R.drawable.ic_identity
        val title = getString(R.string.welcome_step_3_title)
        val isComplete = viewModel.checklistData?.isPersonalInfoItemComplete() == true
        val row = createRow(rowResId, title, isComplete) {
            viewModel.showCoworkersPrompt()
            refresh(true)
            findNavController().navigate(ChecklistDirections.actionToPersonalInfo(args.employeeId, false))
        }
        binding.container.addView(row)
    }

    private fun addProfilePhoto() {
        val rowResId = R.drawable.ic_photo
        val title = getString(R.string.welcome_step_1_title)
        val isComplete = viewModel.checklistData?.isProfileItemComplete() == true
        // The click opens the photo dialog only when data exists and the item is incomplete.
        // Because the check is == false, null data makes the tap do nothing, even though the row
        // is drawn as incomplete.
        val row = createRow(rowResId, title, isComplete) {
            if (viewModel.checklistData?.isProfileItemComplete() == false) {
                showPhotoDialogIfAttached()
            }
        }
        binding.container.addView(row)
    }
    
    private fun showPhotoDialogIfAttached() {
        if (activity != null) {
            showPhotoSourceDialog()
        }
    }

    private fun showPhotoSourceDialog() {
        // Returns without action if the fragment is detached. Devices with no camera skip the
        // dialog and go straight to the gallery.
        val attachedActivity = activity ?: return
        if (hasCameraSupport(attachedActivity)) {
            AlertDialog.Builder(attachedActivity, R.style.ThemeOverlay_AppCompat_Dialog).apply {
                setTitle("Select Photo Source")
                // The negative button opens the gallery and the positive button starts the camera
                // path.
                setNegativeButton("My Photos") { dialog, _ -> pickFromGallery(dialog) }
                setPositiveButton("Camera") { dialog, _ ->
                    onCameraChosen(attachedActivity, dialog)
                }
            }.show()
        } else {
            launchGalleryPicker()
        }
    }
    
    private fun launchGalleryPicker() {
        // ImageOnly limits the picker to images.
        galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun hasCameraSupport(context: Context): Boolean {
        // FEATURE_CAMERA_ANY is true if the device has any camera, whether front, back or
        // external.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    private fun pickFromGallery(dialog: DialogInterface) {
        dialog.dismiss()
        launchGalleryPicker()
    }

    private fun onCameraChosen(activity: FragmentActivity, dialog: DialogInterface) {
        // The dialog is dismissed only when permission is already held. Otherwise the permission
        // request appears over it, and a grant launches the camera directly from
        // onCameraPermissionResult.
        if (activity.hasCameraPermission()) {
            dialog.dismiss()
            launchCamera(activity)
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchCamera(activity: FragmentActivity) {
        BambooApplication.requireInstance().launchCompanionActivity()
        // A null suffix makes createTempFile use ".tmp". The file lives in the app cache directory
        // and is wrapped in a content URI so the camera app can write to it.
        val file = File.createTempFile("temp_file_", null, BambooApplication.getContext().cacheDir)
        val uri = SyreroFileProvider.createContentUri(activity, file)
        // Must be stored before launch so the result callback knows where the picture went.
        pendingPhotoUri = uri
        cameraLauncher.launch(uri)
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            activity?.let { launchCamera(it) }
        } else if (PermsMonitor.camera.recordPermsDenial()) {
            showMessageDialog(getString(R.string.msg_no_camera))
        }
    }

    private fun onCameraResult(isSuccess: Boolean) {
        if (isSuccess) {
            // On a failed or cancelled capture nothing happens, and pendingPhotoUri keeps its
            // value until the next launch overwrites it.
            handlePhotoUri(pendingPhotoUri)
        }
    }

    /**
     * The picker returns null when the user cancels, and handlePhotoUri then returns immediately.
     */
    private fun onGalleryResult(uri: Uri?) {
        handlePhotoUri(uri)
    }
    
    private fun handlePhotoUri(uri: Uri?) {
        // Each step can end the flow silently: a null input, a failed copy, a null path or a
        // failed orientation fix all lead to no navigation. Only a re-oriented file URI is passed
        // to the next screen.
        val copiedUri = uri?.let { FileHelper.copyToTempFile(it, ".png") } ?: return
        copiedUri.path?.let { path ->
            val file = FileHelper.fixImageOrientation(File(path))
            val finalUri = file?.let { Uri.fromFile(it) } ?: return
            findNavController().navigate(EmployeeDetailsDirections.uriAction(finalUri))
        }
    }

    /**
     * The event is consumed so a redelivered URI is not uploaded twice. The image is copied to a
     * ".jpg" temp file and its path is uploaded for the view model's employee id.
     */
    private fun onUriChanged(uriEvent: ConsumableEvent<Uri>) {
        val uri = uriEvent.consume()
        if (uri != null) {
            viewModel.showPhotoUploadPrompt()
            val copiedUri = FileHelper.copyToTempFile(uri, ".jpg")
            copiedUri?.path?.let {
                viewModel.uploadProfilePhoto(viewModel.employeeId, it) 
            }
        }
    }

    
    /**
     * Any consumed message forces a full refresh so completion state reflects the upload.
     */
    private fun onUploadResourceChanged(uploadResourceEvent: ConsumableEvent<String?>) {
        if (uploadResourceEvent.consume() != null) {
            refresh(true)
        }
    }

    private fun addCoworkers() {
        val rowResId = R.drawable.ic_team
        val title = getString(R.string.welcome_step_2_title)
        val isComplete = viewModel.checklistData?.isCoworkerItemComplete() == true
        val row = createRow(rowResId, title, isComplete) {
            viewModel.showProfilePhotoPrompt()
            refresh(true)
            findNavController().navigate(ChecklistDirections.actionToChecklist(args.employeeId))
        }
        binding.container.addView(row)
    }

    /**
     * A consumed coworkers event asks the view model to rebind its checklist LiveData.
     */
    private fun onCoworkersEventChanged(coworkersEvent: ConsumableEvent<Unit>) {
        if (coworkersEvent.consume() != null) {
            viewModel.bindChecklistLiveData()
        }
    }
    
    /**
     * Only SUCCESS with non-null data is stored. ERROR just reveals the content, and any other
     * status is ignored.
     */
    private fun onChecklistStateChanged(checklistState: ApiResult<TalriNorData>) {
        when (checklistState.status) {
            OutcomeState.SUCCESS -> {
                checklistState.data?.let { viewModel.setChecklistData(it) }
            }
            OutcomeState.ERROR -> showContent()
        }
    }

    /**
     * Records the dismissal in EmployeeStore before leaving the screen.
     */
    private fun onDismissChecklist() {
        EmployeeStore.setDismissTalriNorCard()
        findNavController().popBackStack()
    }

    private fun updateFooter() {
        // When the checklist is complete, the completion string is shown. Otherwise the completed
        // and visible counts fill the progress string; for example, 3 of 5 visible items done
        // passes 3 and 5. The footer keeps its loading state until completion.
        val progressText = if (viewModel.isChecklistComplete()) {
            getString(R.string.week_1_feedback_complete)
        } else {
            getString(R.string.welcome_checklist_progress, viewModel.countCompletedItems(), viewModel.getVisibleItemCount())
        }
        val buttonConfig = BambooButtonConfig(
            title = progressText,
            onClickListener = dismissAction
        )
        binding.footer.bind(ActionButtonsState(buttonConfig))
        binding.footer.setLoading(!viewModel.isChecklistComplete())
        binding.footer.visibility = View.VISIBLE
    }

    /**
     * Completed rows swap their icon for a check mark and use the lighter gray_500 tint, while
     * incomplete rows keep their own icon in gray_800. No row has a description or a right-side
     * element.
     */
    private fun createRow(
        iconResId: Int,
        title: String,
        isComplete: Boolean,
        showSeparator: Boolean = true,
        onClick: () -> Unit
    ): RowView {
        val context = requireContext()
        val row = RowView(context)
        
        val finalIconResId = if (isComplete) R.drawable.ic_generic_check_24px else iconResId

        val model = RowModel(
            leftConfig = LeftConfig.WrappedIcon(finalIconResId),
            middleConfig = MiddleConfig.NameAndDescription(
                title, 
                null, 
                nameTintResId = if (isComplete) R.color.gray_500 else R.color.gray_800
            ),
            rightConfig = null,
            showDivider = showSeparator,
            onClick = onClick
        )
        row.bindConfig(model)
        return row
    }

    private fun configureMainActivity() {
        getMainActivity(this)?.setToolbarTitle(getString(R.string.welcome_checklist_title))
        // Back navigation clears the view model cache before popping, so returning to this screen
        // does not reuse the cached checklist.
        getMainActivity(this)?.setPrimaryBackListener {
            viewModel.clearCache()
            findNavController().popBackStack()
        }
    }
}
