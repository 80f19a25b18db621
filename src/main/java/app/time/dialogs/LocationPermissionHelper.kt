/*
 * Centralizes location access: it checks whether the device has a location provider on and whether
 * the app holds fine-location permission, shows dialogs that send the user to system settings or
 * to a permission prompt, and reads the device position through the fused location client. Results
 * leave through two LiveData fields: locationState carries a LocationPermissions event when a
 * position is asked for but cannot be read, and permissionRequest turns from false to true once a
 * running update request delivers a fix. Only one update callback is kept at a time, so the old
 * request must be stopped before a new one replaces it, which startLocationIfEnabled does.
 */
package app.time.dialogs

import accessibility.ConsumableEvent
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.location.LocationResult
import java.util.concurrent.TimeUnit

object LocationPermissionHelper {

  /**
   * Created on first use from the application context, so the client is not tied to any activity.
   */
  private val fusedLocationClient: FusedLocationProviderClient by lazy { createFusedLocationClient() }
  /**
   * Set to null when a current-location read begins, and to an event holding the failed check
   * otherwise; LocationPermissions maps it for observers.
   */
  val locationState: MutableLiveData<ConsumableEvent<LocationPermissions>> by lazy { createStateLiveData() }
  /**
   * False while a new update request waits for its first fix, true after each fix it delivers.
   */
  val permissionRequest: MutableLiveData<Boolean> by lazy { createRequestLiveData() }

  /**
   * Holds the callback of the running update request, or null when none runs; stopLocationUpdates
   * needs it to unregister.
   */
  private var locationCallback: LocationCallback? = null

  private fun createRequestLiveData() = MutableLiveData<Boolean>()

  private fun createStateLiveData() = MutableLiveData<ConsumableEvent<LocationPermissions>>()

  private fun isLocationEnabled(): Boolean {
    // A missing location service is treated as location being off.
    val locationManager = BambooApplication.appContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    val gps = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    val network = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
    // Either provider is enough, so GPS off with network on counts as enabled.
    return gps || network
  }

  private fun hasFineLocationPermission(): Boolean {
    // Only the fine permission counts; a coarse-only grant reports false here.
    val permission = ContextCompat.checkSelfPermission(BambooApplication.appContext(), Manifest.permission.ACCESS_FINE_LOCATION)
    return permission == PackageManager.PERMISSION_GRANTED
  }

  fun getLocationPermissions(): LocationPermissions {
    val locationIsEnabled = isLocationEnabled()
    val hasFineLocationPermission = hasFineLocationPermission()
    return LocationPermissions(locationIsEnabled, hasFineLocationPermission)
  }

  // Asks the system directly when no rationale is needed; otherwise explains the problem in a dialog.
  fun requestLocationAccess(hasAppPermissions: Boolean, activity: Activity, fragmentManager: FragmentManager) {
    // shouldShowRequestPermissionRationale is false both before the first ask and after a denial
    // with do not ask again, so in both cases the system prompt is tried; when the permission is
    // already held, the dialog for disabled device location is shown instead.
    if (!hasAppPermissions && isPermanentlyDenied(activity)) {
      requestLocationPermission(activity)
      return
    }

    showLocationDialog(hasAppPermissions, activity, fragmentManager)
  }

  private fun requestLocationPermission(activity: Activity) {
    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // The result reaches the activity's permission callback with this request code; nothing in
    // this object listens for it.
    ActivityCompat.requestPermissions(activity, permissions, 8543)
  }

  private fun isPermanentlyDenied(activity: Activity) = !ActivityCompat.shouldShowRequestPermissionRationale(
    activity, Manifest.permission.ACCESS_FINE_LOCATION
  )

  fun showLocationDialog(hasAppPermissions: Boolean, context: Context, fragmentManager: FragmentManager) {
    val title = context.getString(R.string.time_off_blackout_dialog_title)
    // With the permission held, the remaining cause is device location being off, so both the
    // message and the settings target follow hasAppPermissions.
    val messageId = if (hasAppPermissions) R.string.time_off_location_permission_location_disabled_message
    else R.string.time_off_location_permission_permanantly_denied_message
    val message = context.getString(messageId)
    val dialogFragment = BambooAlertDialogFragment.newInstance(title, message, null)
    val openSettings = context.getString(R.string.misc_settings)
    // The extra row opens settings, while the OK button only closes the dialog.
    dialogFragment.setDateRow(openSettings) { openSettings(dialogFragment, hasAppPermissions, context) }
    val ok = context.getString(R.string.misc_ok)
    dialogFragment.setPrimaryButton(ok, null)
    dialogFragment.show(fragmentManager, "location_dialog")
  }

  private fun openSettings(
    dialog: BambooAlertDialogFragment,
    hasAppPermissions: Boolean,
    context: Context
  ) {
    // Dismissed first so the dialog is gone when the user returns from settings.
    dialog.dismiss()
    val intent = settingsIntent(hasAppPermissions)
    // Needed because the context may not be an activity, and starting an activity from such a
    // context requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  private fun settingsIntent(hasAppPermissions: Boolean) =
    if (hasAppPermissions) locationSettingsIntent() else appSettingsIntent()

  private fun appSettingsIntent() = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
    // The package URI points the details screen at this app.
    val uri = Uri.fromParts("package", BambooApplication.appContext().packageName, null)
    data = uri
  }

  private fun locationSettingsIntent() = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

  /**
   * Shows the same texts as showLocationDialog, but its extra row asks for the permission through
   * the given launcher instead of opening settings; the caller handles the launcher's result.
   */
  fun showPermissionDialog(
    hasAppPermissions: Boolean,
    context: Context,
    fragmentManager: FragmentManager,
    requestPermissionLauncher: ActivityResultLauncher<Array<String>>
  ) {
    val title = context.getString(R.string.time_off_blackout_dialog_title)
    val messageId = if (hasAppPermissions) R.string.time_off_location_permission_location_disabled_message
    else R.string.time_off_location_permission_permanantly_denied_message
    val message = context.getString(messageId)
    val dialogFragment = BambooAlertDialogFragment.newInstance(title, message, null)
    val openSettings = context.getString(R.string.geofence_dialog_allow_location_button)
    dialogFragment.setDateRow(openSettings) {
      launchPermissionRequest(dialogFragment, requestPermissionLauncher)
    }
    val ok = context.getString(R.string.misc_ok)
    dialogFragment.setPrimaryButton(ok, null)
    dialogFragment.show(fragmentManager, "location_dialog")
  }

  private fun launchPermissionRequest(
    dialog: BambooAlertDialogFragment,
    requestPermissionLauncher: ActivityResultLauncher<Array<String>>
  ) {
    dialog.dismiss()
    // Fine and coarse are asked together; the user may grant only coarse, which
    // hasFineLocationPermission still reports as missing.
    requestPermissionLauncher.launch(arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
    ))
  }

  @SuppressLint("MissingPermission")
  private fun startLocationUpdates() {
    // Without a looper on the calling thread no request is made; with one, callbacks are delivered
    // on that thread.
    Looper.myLooper()?.let {
      val request = createLocationRequest()
      val callback = createCallback()
      fusedLocationClient.requestLocationUpdates(request, callback, it)
    }
  }

  private fun createLocationRequest(): LocationRequest {
    // Example: 5 seconds gives 5000 ms as the desired interval, while fixes may still arrive as
    // often as every 100 ms.
    val updateInterval = TimeUnit.SECONDS.toMillis(5)
    val priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    val locationRequest = LocationRequest.Builder(priority, updateInterval)
    locationRequest.setMinUpdateIntervalMillis(100)
    return locationRequest.build()
  }

  private fun createCallback(): LocationCallback {
    val callback = object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult) {
        // Set on every fix, not only the first, so observers can see true repeatedly.
        permissionRequest.value = true
      }
    }

    // Stored so stopLocationUpdates can remove this same instance.
    locationCallback = callback
    return callback
  }

  fun startLocationIfEnabled() {
    // Does nothing when device location is off or fine permission is missing, leaving any running
    // request in place.
    if (getLocationPermissions().isLocationAvailable) {
      permissionRequest.value = false
      // Removing the old callback first keeps a single active request.
      stopLocationUpdates()
      startLocationUpdates()
    }
  }

  fun stopLocationUpdates() {
    locationCallback?.let {
      fusedLocationClient.removeLocationUpdates(it)
      // Cleared so a second stop call does nothing.
      locationCallback = null
    }
  }

  @SuppressLint("MissingPermission")
  fun getCurrentLocation(onLocation: (Location?) -> Unit) {
    val permissions = getLocationPermissions()
    if (permissions.isLocationAvailable) {
      // Cleared so an earlier failure event is not kept as the current value; setting value
      // requires the main thread.
      locationState.value = null
      fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, UncancelableToken())
        .addOnSuccessListener { onLocation.invoke(it) }
        .addOnFailureListener { onLocation.invoke(null) }
    } else {
      // The failed check is posted for observers, and onLocation is not called in this branch.
      locationState.value = ConsumableEvent(permissions)
    }
  }

  private fun createFusedLocationClient() = LocationServices.getFusedLocationProviderClient(BambooApplication.appContext())

  // Cancellation token that is never cancelled.
  private class UncancelableToken : CancellationToken() {
    // The listener is never stored or invoked; a fresh token from a new source is returned.
    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken =
      CancellationTokenSource().token

    override fun isCancellationRequested(): Boolean = false
  }
}
