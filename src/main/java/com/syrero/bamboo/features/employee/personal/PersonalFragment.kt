/*
 * Lets the user replace an employee's profile photo from the personal tab, and times how long the
 * tab takes to load. A source dialog leads either to the system photo picker or, after a camera
 * permission check, to the camera writing into a cache file. Either result is copied,
 * orientation-corrected and passed to navigation. A URI posted on the activity-scoped upload model
 * is copied to a temp file and sent to the fields model's updatePhoto, while a URI string from
 * another observed stream is written into the adapter's header item. The load trace starts in
 * onAttach and is stopped when the filtered fields emit.
 */
package com.syrero.bamboo.features.employee.personal

import app.employee.fields.EmployeeFieldsAdapter
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.details.employeeFields.EmployeeFieldsFragment
import com.syrero.bamboodata.helpers.SyreroFileProvider
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.android.models.fields.TextField
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.PermsMonitor
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import employee.details.EmployeeDetailsDirections
import app.fielddisplay.EmployeeInfoDisplayModel
import accessibility.ConsumableEvent
import java.io.File
import app.tellevia.TelleViaYouViewModel
import app.tellevia.TelleViaYouViewModelFactory
import app.tellevia.ProfilePhotoViewModel

class PersonalFragment : EmployeeFieldsFragment() {
    /**
     * Holds the content URI given to the camera, because the TakePicture callback reports only
     * success and not where the image went. It is set in launchCamera and never cleared.
     */
    private var pendingPhotoUri: Uri? = null

    /**
     * Reads the employee from the arguments, so it may only be resolved after restoreState.
     */
    private val employeeViewModel: TelleViaYouViewModel by viewModels {
        TelleViaYouViewModelFactory(employee, isApiPage)
    }

    /**
     * Scoped to the activity, so a URI posted by anything else sharing that activity reaches
     * photoUploadObserver here.
     */
    private val uploadViewModel: ProfilePhotoViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Launchers are registered as field initializers, which run during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                onPhotoReady(pendingPhotoUri)
            }
        }

    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? -> onPhotoReady(uri) }

    /**
     * Started in onAttach and stopped by fieldsObserver.
     */
    private val screenLoadTrace: Trace = Firebase.performance
        .newTrace("screen_employee_info_tab_load")

    /**
     * The personal tab lists its fields through the get-to-know-you model, which adds the photo
     * header and the questions to the employee's fields.
     */
    override val fieldsViewModel: TelleViaYouViewModel
        get() = employeeViewModel

    /**
     * Is null when the adapter is not an EmployeeFieldsAdapter or returns no info, and in that
     * case uploadResultObserver skips the update.
     */
    private val photoHeaderItem: EmployeeInfoDisplayModel?
        get() = (binding.recyclerView.adapter as? EmployeeFieldsAdapter)?.getLastEmployeeInfo()

    /**
     * On non-API pages the parent's secondary swipe refresh is disabled each time it is fetched,
     * which turns pull-to-refresh off there. API pages keep whatever state the parent set.
     */
    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout {
        if (!isApiPage) {
            super.getSecondarySwipeRefresh().isEnabled = false
        }
        return super.getSecondarySwipeRefresh()
    }

    /**
     * A grant goes straight to the camera, because onCameraChosen left the dialog open while
     * asking. On denial, a message is shown only when recordPermsDenial returns true.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                activity?.let { launchCamera(it) }
            } else if (PermsMonitor.camera.recordPermsDenial()) {
                val message = getString(2132017408)
                showMessageDialog(message)
            }
        }
    private val uploadResultObserver = Observer { uploadResource: ConsumableEvent<String?> ->
        val uriString = uploadResource.consume() ?: return@Observer
        val uri = Uri.parse(uriString)

        val headerItem = photoHeaderItem
        if (headerItem != null) {
            headerItem.photoURI = uri
            // Only row 0 is redrawn, so the photo header must sit at adapter position 0.
            binding.recyclerView.adapter?.notifyItemChanged(0)
        }

    }
    /**
     * The contact fields arrive once the first successful load is merged, which ends the screen
     * load trace.
     */
    private val fieldsObserver = Observer { _: List<TextField> ->
        screenLoadTrace.stop()
    }
    private val photoUploadObserver = Observer { it: ConsumableEvent<Uri> ->
        val uri = it.consume() ?: return@Observer
        // The URI is copied to a .jpg temp file, and that file's path, not the original URI, is
        // passed to updatePhoto. A failed copy ends the update silently.
        val tempFile = FileHelper.copyToTempFile(uri, ".jpg") ?: return@Observer
        val tempUriString = tempFile.path ?: return@Observer
        fieldsViewModel.updatePhoto(fieldsViewModel.employeeId, tempUriString)
    }

    /**
     * Observers are bound to the view lifecycle, so they detach when the view is destroyed and do
     * not pile up when a new view attaches.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        fieldsViewModel.getEmployeeNameLiveData().observe(viewLifecycleOwner, uploadResultObserver)
        fieldsViewModel.getFilteredFields().observe(viewLifecycleOwner, fieldsObserver)
        uploadViewModel.getUriLiveData().observe(viewLifecycleOwner, photoUploadObserver)
    }

    fun onPhotoUploadPermission(hasPhotoUploadPermission: Boolean) {
        // Does nothing when the fragment is detached. Without permission, a message appears only
        // when the viewed employee is the current user; for anyone else the request is silently
        // ignored.
        activity ?: return

        if (hasPhotoUploadPermission) {
            showPhotoSourceDialog()
        } else {
            if (isViewingSelf) {
                val message = getString(R.string.ERROR_TIMEOFF_FLAGPERMISSION)
                showMessageDialog(message)
            }
        }
    }

    private val isViewingSelf: Boolean
        get() = employeeViewModel.employeeId == EmployeeStore.currentEmployeeId

    private fun showPhotoSourceDialog() {
        val activity = activity ?: return
        // Devices with no camera at all skip the dialog and open the picker directly.
        if (!hasCamera(activity)) {
            launchPhotoPicker()
            return
        }

        val builder = AlertDialog.Builder(activity, 2132083035)
        builder.setTitle("Select Photo Source")
        // "My Photos" is the negative button and "Camera" the positive one.
        builder.setNegativeButton("My Photos") { di, _ ->
            onGalleryChosen(di)
        }
        builder.setPositiveButton("Camera") { di, _ ->
            onCameraChosen(activity, di)
        }
        builder.show()
    }

    private fun hasCamera(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    private fun onGalleryChosen(di: DialogInterface) {
        di.dismiss()
        launchPhotoPicker()
    }

    private fun onCameraChosen(
        activity: FragmentActivity,
        di: DialogInterface
    ) {
        // When permission is missing, the dialog stays open behind the system request, and the
        // permission callback launches the camera if it is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            di.dismiss()
            launchCamera(activity)
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchPhotoPicker() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(PickVisualMedia.ImageOnly)
        )
    }

    private fun launchCamera(activity: FragmentActivity) {
        // A null suffix gives the file the default ".tmp" ending. The file lives in the cache
        // directory and reaches the camera app only through the content URI.
        val tempFile = File.createTempFile("temp_file_", null, activity.cacheDir)
        val mediaUri = SyreroFileProvider.createContentUri(activity, tempFile)
        pendingPhotoUri = mediaUri
        takePictureLauncher.launch(mediaUri)
    }

    private fun onPhotoReady(uri: Uri?) {
        // Any null step, such as a cancelled picker, a failed copy or a failed orientation fix,
        // ends the flow without navigating. Results are copied here to a .png temp file, while the
        // upload path later copies to .jpg.
        val file = uri?.let { FileHelper.copyToTempFile(it, ".png") } ?: return
        val filePath = file.path
        val imageFile = filePath?.let { File(it) } ?: return
        val fixedImageFile = FileHelper.fixImageOrientation(imageFile) ?: return
        val resultUri = Uri.fromFile(fixedImageFile) ?: return
        // Opens the crop screen on the picked photo.
        val action = EmployeeDetailsDirections.uriAction(resultUri)
        findNavController().navigate(action)
    }

    /**
     * Starting the trace on attach means the measured time covers view creation up to the first
     * fields emission.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenLoadTrace.start()
    }
}
