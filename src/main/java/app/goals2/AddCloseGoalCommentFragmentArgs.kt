/*
 * Parses the navigation bundle for the close-goal comment screen into two required strings, the
 * employee id and the goal id. fromBundle reads employeeId first, then goalId, and throws
 * IllegalArgumentException as soon as a key is absent or holds null, so no args object is ever
 * built from an incomplete bundle.
 */
package app.goals2

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddCloseGoalCommentFragmentArgs(
  val employeeId: String,
  val goalId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddCloseGoalCommentFragmentArgs {
      // Set before any read so the bundle unparcels its values with this app's class loader.
      bundle.classLoader = AddCloseGoalCommentFragmentArgs::class.java.classLoader
      val __employeeId : String
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId") ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __goalId : String
      if (bundle.containsKey("goalId")) {
        __goalId = bundle.getString("goalId") ?: throw IllegalArgumentException("Argument \"goalId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"goalId\" is missing and does not have an android:defaultValue")
      }
      return AddCloseGoalCommentFragmentArgs(__employeeId, __goalId)
    }
  }
}
