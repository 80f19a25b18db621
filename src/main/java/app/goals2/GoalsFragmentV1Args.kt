/*
 * Reads the single required employeeId string from a navigation bundle for the goals screen,
 * throwing IllegalArgumentException when the key is missing or its value is null.
 */
package app.goals2

import android.os.Bundle
import androidx.navigation.NavArgs

data class GoalsFragmentV1Args(
  val employeeId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GoalsFragmentV1Args {
      // Set before any read so the bundle unparcels its values with this app's class loader.
      bundle.classLoader = GoalsFragmentV1Args::class.java.classLoader
      val __employeeId : String
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId") ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      return GoalsFragmentV1Args(__employeeId)
    }
  }
}
