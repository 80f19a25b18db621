/*
 * Rebuilds the current-assessments navigation arguments from a Bundle. Both keys are required, and
 * a missing key, or a null employeeId, throws IllegalArgumentException instead of falling back to
 * a default.
 */
package app.nav.flow

import android.os.Bundle
import androidx.navigation.NavArgs

data class CurrentAssessmentsFragmentArgs(
  val employeeId: String,
  val viewSelfAssessments: Boolean,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CurrentAssessmentsFragmentArgs {
      // The bundle reads its contents with this class's loader.
      bundle.classLoader = CurrentAssessmentsFragmentArgs::class.java.classLoader
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId")
        // The key can be present yet map to null, so presence alone is not enough for this
        // non-null field.
        if (__employeeId == null) {
          throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __viewSelfAssessments : Boolean
      if (bundle.containsKey("viewSelfAssessments")) {
        // A stored false is accepted; only the key's absence is treated as an error.
        __viewSelfAssessments = bundle.getBoolean("viewSelfAssessments")
      } else {
        throw IllegalArgumentException("Required argument \"viewSelfAssessments\" is missing and does not have an android:defaultValue")
      }
      return CurrentAssessmentsFragmentArgs(__employeeId, __viewSelfAssessments)
    }
  }
}
