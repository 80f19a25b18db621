/*
 * Holds the task id, employee display name, employee id and file info passed to a navigation
 * destination, and rebuilds them from a Bundle. fromBundle reads the keys in declaration order and
 * throws IllegalArgumentException at the first one that is missing. For the String and the
 * FileInfo it also throws when the key is present but holds null, so a partly filled bundle never
 * yields an instance. equals, hashCode and toString each cover all four fields.
 */
package app.taskfile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable

class TaskFileViewerWrapperFragmentArgs(
  val taskId: Int,
  val employeeDisplayName: String,
  val employeeId: Int,
  val fileInfo: FileInfo,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as TaskFileViewerWrapperFragmentArgs

    if (taskId != other.taskId) return false
    if (employeeDisplayName != other.employeeDisplayName) return false
    if (employeeId != other.employeeId) return false
    if (fileInfo != other.fileInfo) return false

    return true
  }

  /**
   * Folds the fields in declaration order with multiplier 31, wrapping on overflow. For example,
   * taskId 1, name hash h, employeeId 2 and file hash f give ((31 + h) * 31 + 2) * 31 + f.
   */
  override fun hashCode(): Int {
    var result = taskId
    result = 31 * result + employeeDisplayName.hashCode()
    result = 31 * result + employeeId
    result = 31 * result + fileInfo.hashCode()
    return result
  }

  override fun toString(): String {
    return "TaskFileViewerWrapperFragmentArgs(" +
            "taskId=$taskId, " +
            "employeeDisplayName=$employeeDisplayName, " +
            "employeeId=$employeeId, " +
            "fileInfo=$fileInfo" +
        ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaskFileViewerWrapperFragmentArgs {
      // Set before any read so that a parcelled FileInfo is unmarshalled with this app's class
      // loader.
      bundle.classLoader = TaskFileViewerWrapperFragmentArgs::class.java.classLoader
      val __taskId : Int
      // getInt returns 0 for an absent key, so this containsKey check is what makes the argument
      // required.
      if (bundle.containsKey("taskId")) {
        __taskId = bundle.getInt("taskId")
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      val __employeeDisplayName : String?
      if (bundle.containsKey("employeeDisplayName")) {
        __employeeDisplayName = bundle.getString("employeeDisplayName")
        if (__employeeDisplayName == null) {
          throw IllegalArgumentException("Argument \"employeeDisplayName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeDisplayName\" is missing and does not have an android:defaultValue")
      }
      val __employeeId : Int
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getInt("employeeId")
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __fileInfo : FileInfo?
      if (bundle.containsKey("fileInfo")) {
        // Runtime type check on the class. When it passes, a stored value of another type fails
        // the cast below with ClassCastException.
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
      return TaskFileViewerWrapperFragmentArgs(__taskId, __employeeDisplayName, __employeeId,
          __fileInfo)
    }
  }
}
