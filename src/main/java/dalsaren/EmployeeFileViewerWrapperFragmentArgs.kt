/*
 * Carries the three navigation arguments needed to open one employee file, and rebuilds them from
 * a Bundle. fromBundle reads employeeId, employeeDisplayName and fileInfo in that order. It throws
 * IllegalArgumentException at the first one that is absent or null, so any instance it returns
 * holds all three values.
 */
package dalsaren

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable

/**
 * The arguments to be provided to the [EmployeeFileViewerWrapperFragment]
 *  @param employeeId The ID of the employee whose file to load.
 *  @param employeeDisplayName The display name of the employee.
 *  @param fileInfo The [FileInfo] of the file to load.
 */
data class EmployeeFileViewerWrapperFragmentArgs(
  val employeeId: Int,
  val employeeDisplayName: String,
  val fileInfo: FileInfo
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmployeeFileViewerWrapperFragmentArgs {
      // The class loader is set first so the bundle can unmarshal the FileInfo object read further
      // down.
      bundle.classLoader = EmployeeFileViewerWrapperFragmentArgs::class.java.classLoader
      val __employeeId : Int
      // containsKey is checked because getInt returns 0 for a missing key instead of failing.
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getInt("employeeId")
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __employeeDisplayName : String?
      if (bundle.containsKey("employeeDisplayName")) {
        __employeeDisplayName = bundle.getString("employeeDisplayName")
        // A key that is present but holds a null string is rejected as well, so
        // employeeDisplayName is non-null after this block.
        if (__employeeDisplayName == null) {
          throw IllegalArgumentException("Argument \"employeeDisplayName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeDisplayName\" is missing and does not have an android:defaultValue")
      }
      val __fileInfo : FileInfo?
      if (bundle.containsKey("fileInfo")) {
        // This type check runs before the value is read. A FileInfo class that implements neither
        // interface fails here even when the key exists.
        if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
          __fileInfo = bundle.get("fileInfo") as FileInfo?
        } else {
          throw UnsupportedOperationException(FileInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__fileInfo == null) {
          throw IllegalArgumentException("Argument \"fileInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileInfo\" is missing and does not have an android:defaultValue")
      }
      return EmployeeFileViewerWrapperFragmentArgs(__employeeId, __employeeDisplayName, __fileInfo)
    }
  }
}
