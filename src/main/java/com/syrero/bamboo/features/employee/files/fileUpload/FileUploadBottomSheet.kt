/*
 * Lets the user pick an image to upload, either from the system photo picker (images only, primary
 * button) or as a new camera photo (secondary button), asking for camera permission first when it
 * is missing. Both paths end in uploadFile, which hands the content URI to the view model. The
 * view model's upload result event may navigate to a review screen and then dismisses the sheet.
 * Before the camera opens, its destination URI is kept in pendingPhotoUri and saved in instance
 * state, so the result callback can still find the file after the fragment is recreated. When the
 * view is created, UploadManager is reset and given the folder id from the navigation arguments.
 */
package com.syrero.bamboo.features.employee.files.fileUpload

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.helpers.SyreroFileProvider
import com.syrero.bamboodata.stores.PermsMonitor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.TwoButtonBinding
import app.employee.files.FileUploadBottomSheetArgs
import app.employee.files.FileUploadBottomSheetViewModel
import messages.MessageType
import app.upload.UploadManager
import app.util.hasCameraPermission
import app.util.viewBinding
import java.io.File

class FileUploadBottomSheet : BottomSheetDialogFragment() {

    private val bindingDelegate = viewBinding { TwoButtonBinding.bind(requireView()) }
    private val binding: TwoButtonBinding by bindingDelegate

    private val navArgs by navArgs<FileUploadBottomSheetArgs>()
    private val viewModel: FileUploadBottomSheetViewModel by viewModels()

    /**
     * A null URI means the user left the picker without choosing, so the sheet closes and nothing
     * is uploaded.
     */
    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            uploadFile(uri)
        } else {
            dismiss()
        }
    }

    private var pendingPhotoUri: Uri? = null
    /**
     * On success the photo has been written to pendingPhotoUri, which launchCamera sets before
     * launching; on cancel or failure nothing happens and the sheet stays open.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                uploadFile(pendingPhotoUri)
            }
        }

    private val uriStateKey = "uriKey"
    /**
     * An empty result map falls through to launchCamera as if permission were granted. Any denied
     * entry stops the flow, and the snackbar appears only when recordPermsDenial returns true.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms: Map<String, Boolean> ->
            if (perms.isNotEmpty()) {
                if (perms.any { !it.value }) {
                    if (PermsMonitor.camera.recordPermsDenial()) {
                        showSnackbar(getString(R.string.info_cant_take_photo))
                    }
                    return@registerForActivityResult
                }
            }
            launchCamera()
        }

    /**
     * A null from consume() skips everything. Otherwise the sheet always dismisses, and it first
     * navigates to the review directions only if the upload succeeded, a parent fragment exists
     * and the options supply directions.
     */
    private val eventObserver = Observer<ConsumableEvent<Boolean>> { event ->
        event.consume()?.let { appUploaded ->
            if (appUploaded && parentFragment != null) {
                navArgs.options.getReviewNavDirections()?.let { findNavController().navigate(it) }
            }
            dismiss()
        }
    }

    private fun uploadFile(uri: Uri?) {
        viewModel.prepFile(uri)
    }

    /**
     * The photo analytics event is logged only when permission is already held; a launch after a
     * permission grant goes through permissionLauncher and logs nothing.
     */
    private fun onCameraClicked(view: View) {
        activity?.let {
            if (it.hasCameraPermission()) {
                logUploadEvent(mapOf("type" to "photo"))
                launchCamera()
            } else {
                permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            }
        }
    }

    private fun onLibraryClicked(view: View) {
        activity?.let {
            logUploadEvent(mapOf("type" to "photo library"))
            launchPhotoPicker()
        }
    }

    private fun launchPhotoPicker() {
        val pickMedia = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        photoPickerLauncher.launch(pickMedia)
    }

    private fun showSnackbar(message: String, type: MessageType = MessageType.Info) {
        val parentView = binding.mContainer.rootView
        val snack = Snackbar.make(parentView, message, Snackbar.LENGTH_LONG).apply {
            val label = view.findViewById<TextView>(R.id.snackbar_text)
            label.maxLines = 5
        }
        snack.setTextColor(type.getColor(parentView.context))
        snack.setActionTextColor(Color.WHITE)
        snack.show()
    }

    private fun launchCamera() {
        activity?.let {
            // The temp file gets a generated name in the app cache directory, and its content URI
            // comes from SyreroFileProvider so the camera app can write into it.
            BambooApplication.requireInstance().launchCompanionActivity()

            // create a destination for the picture
            val tmpFile = File
                .createTempFile("temp_file_", null, BambooApplication.getContext().cacheDir)
            val tmpUri = SyreroFileProvider.createContentUri(it, tmpFile)
            pendingPhotoUri =
                tmpUri  // To read the contents on return, we need access after the call...

            cameraLauncher.launch(tmpUri)
        }
    }

    private fun logUploadEvent(extraParams: Map<String, String>) {
        // Options types other than the three listed give null, and then no event is sent; for
        // example, TaskAttachment tracks "Attachments Upload".
        val mode: String? = when (navArgs.options) {
            is FileUploadOptions.CompanyFile -> "Files"
            is FileUploadOptions.EmployeeFile -> "Documents"
            is FileUploadOptions.TaskAttachment -> "Attachments"
            else -> null
        }

        mode?.let {
            AnalyticsTracker.trackEvent("$it Upload", extraParams)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.two_button, container, false)

    /**
     * The typed getParcelable overload exists only from API 33, so older versions use the
     * deprecated untyped call. On a first creation savedInstanceState is null and pendingPhotoUri
     * stays null.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pendingPhotoUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState?.getParcelable(uriStateKey, Uri::class.java)
            } else {
                savedInstanceState?.getParcelable(uriStateKey)
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(uriStateKey, pendingPhotoUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // dismissed view is never navigated from.
        viewModel.uploadResult.observe(viewLifecycleOwner, eventObserver)

        binding.mSecondaryButton.setOnClickListener(::onCameraClicked)
        binding.mPrimaryButton.setOnClickListener(::onLibraryClicked)

        UploadManager.resetState()
        // A folder of -1 means none, and pendingEmployeeId then keeps whatever resetState left.
        if (navArgs.options.getFolder() != -1) {
            UploadManager.pendingEmployeeId = navArgs.options.getFolder()
        }
    }
}
