/*
 * Reads the two required string navigation arguments for the add-comment screen out of a Bundle.
 * fromBundle throws IllegalArgumentException when either key is missing or holds null, so a built
 * instance always has both ids.
 */
package app.goals.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddGoalCommentFragmentV1Args(
  val employeeId: String,
  val goalId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddGoalCommentFragmentV1Args {
      // Set before any reads, so the bundle unparcels its contents with this app's class loader.
      bundle.setClassLoader(AddGoalCommentFragmentV1Args::class.java.classLoader)
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId")
        // A key that is present but holds null is rejected separately from a missing key.
        if (__employeeId == null) {
          throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __goalId : String?
      if (bundle.containsKey("goalId")) {
        __goalId = bundle.getString("goalId")
        if (__goalId == null) {
          throw IllegalArgumentException("Argument \"goalId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalId\" is missing and does not have an android:defaultValue")
      }
      // Checks run in order, so a bundle lacking both keys reports employeeId first.
      return AddGoalCommentFragmentV1Args(__employeeId, __goalId)
    }
  }
}
