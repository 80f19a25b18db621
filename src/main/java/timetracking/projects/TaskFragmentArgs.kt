/*
 * Holds the single navigation argument for the task screen and rebuilds it from a Bundle. The
 * projectInfo key must be present and hold a non-null value, otherwise IllegalArgumentException is
 * thrown. The type check throws UnsupportedOperationException only if ProjectInfo is neither
 * Parcelable nor Serializable.
 */
package timetracking.projects

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import java.io.Serializable

data class TaskFragmentArgs(
    val projectInfo: ProjectInfo
) : NavArgs {

    companion object {
@JvmStatic
fun fromBundle(bundle: Bundle): TaskFragmentArgs {
      // The class loader is set before reading so that the parcelled ProjectInfo resolves to this
      // app's class.
      bundle.classLoader = TaskFragmentArgs::class.java.classLoader
      val tmpProjectInfo : ProjectInfo?
      if (bundle.containsKey("projectInfo")) {
          if (Parcelable::class.java.isAssignableFrom(ProjectInfo::class.java) ||
                  Serializable::class.java.isAssignableFrom(ProjectInfo::class.java)) {
              tmpProjectInfo = bundle.get("projectInfo") as ProjectInfo?
          } else {
              throw UnsupportedOperationException(ProjectInfo::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
          }
          // Null is rejected after the read, so the constructor always receives a non-null
          // ProjectInfo.
          if (tmpProjectInfo == null) {
          	  throw IllegalArgumentException("Argument \"projectInfo\" is marked as non-null but was passed a null value.")
          }
      } else {
          throw IllegalArgumentException("Required argument \"projectInfo\" is missing and does not have an android:defaultValue")
      }
      return TaskFragmentArgs(tmpProjectInfo)
}
    }
}
