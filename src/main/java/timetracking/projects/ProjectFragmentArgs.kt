/*
 * Holds the two navigation arguments for the project screen and rebuilds them from a Bundle.
 * fromBundle first reads employeeId, which must be present and non-null, and then
 * initiallySelectedItem, whose key must be present but whose value may be null. Either missing key
 * throws IllegalArgumentException.
 */
package timetracking.projects

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import java.io.Serializable

data class ProjectFragmentArgs(
    val employeeId: String,
    val initiallySelectedItem: ProjectAndTask?
) : NavArgs {

    companion object {
@JvmStatic
fun fromBundle(bundle: Bundle): ProjectFragmentArgs {
      // The class loader is set before any value is read, so that a parcelled ProjectAndTask is
      // resolved with this app's classes.
      bundle.classLoader = ProjectFragmentArgs::class.java.classLoader
      val tmpEmployeeId : String?
      if (bundle.containsKey("employeeId")) {
          tmpEmployeeId = bundle.getString("employeeId")
          if (tmpEmployeeId == null) {
          	  throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
          }
      } else {
          throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      // Unlike employeeId, a present key holding null is accepted here and gives a null initial
      // selection rather than an error.
      val tmpInitiallySelectedItem : ProjectAndTask?
      if (bundle.containsKey("initiallySelectedItem")) {
          // This tests the declared class and not the bundle's contents, so for a given
          // ProjectAndTask it either always passes or always throws.
          if (Parcelable::class.java.isAssignableFrom(ProjectAndTask::class.java) ||
                  Serializable::class.java.isAssignableFrom(ProjectAndTask::class.java)) {
              tmpInitiallySelectedItem = bundle.get("initiallySelectedItem") as ProjectAndTask?
          } else {
              throw UnsupportedOperationException(ProjectAndTask::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
          }
      } else {
          throw IllegalArgumentException("Required argument \"initiallySelectedItem\" is missing and does not have an android:defaultValue")
      }
      return ProjectFragmentArgs(tmpEmployeeId, tmpInitiallySelectedItem)
}
    }
}
