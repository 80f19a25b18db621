/*
 * Builds the navigation arguments for the feedback review screen from a Bundle, throwing
 * IllegalArgumentException when either key is absent. feedbackId must also hold a non-null string.
 * targetEmployeeFirstName may hold null, but its key must still be present.
 */
package app.feedback.form

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedbackFormReviewFragmentV1Args(
  val feedbackId: String,
  val targetEmployeeFirstName: String?
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FeedbackFormReviewFragmentV1Args {
      // The bundle's class loader is set before any value is read from it.
      bundle.classLoader = FeedbackFormReviewFragmentV1Args::class.java.classLoader
      val __feedbackId : String?
      if (bundle.containsKey("feedbackId")) {
        __feedbackId = bundle.getString("feedbackId")
        if (__feedbackId == null) {
          throw IllegalArgumentException("Argument \"feedbackId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"feedbackId\" is missing and does not have an android:defaultValue")
      }
      val __targetEmployeeFirstName : String?
      if (bundle.containsKey("targetEmployeeFirstName")) {
        // A present key whose value is null is accepted here; only a missing key throws.
        __targetEmployeeFirstName = bundle.getString("targetEmployeeFirstName")
      } else {
        throw IllegalArgumentException("Required argument \"targetEmployeeFirstName\" is missing and does not have an android:defaultValue")
      }
      return FeedbackFormReviewFragmentV1Args(__feedbackId, __targetEmployeeFirstName)
    }
  }
}
