/*
 * Rebuilds the single taskId navigation argument from a Bundle. A missing key or a stored null
 * ends in IllegalArgumentException, so a caller gets either a non-null String or an exception.
 */
package app.task

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddTaskCommentFragmentArgs(
  val taskId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddTaskCommentFragmentArgs {
      // Set before any read so the Bundle unparcels with this class's loader.
      bundle.setClassLoader(AddTaskCommentFragmentArgs::class.java.classLoader)
      val __taskId : String?
      if (bundle.containsKey("taskId")) {
        __taskId = bundle.getString("taskId")
        if (__taskId == null) {
          throw IllegalArgumentException("Argument \"taskId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      return AddTaskCommentFragmentArgs(__taskId)
    }
  }
}
