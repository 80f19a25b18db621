/*
 * Navigation arguments for the feedback review screen: a required feedback id and a first name
 * that may be null. fromBundle requires both keys to exist, but rejects a null value only for
 * feedbackId.
 */
package app.feedback.form

import android.os.Bundle
import androidx.navigation.NavArgs

class FeedbackFormReviewFragmentArgs(
  public val feedbackId: String,
  public val targetEmployeeFirstName: String?
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeedbackFormReviewFragmentArgs) return false
    if (feedbackId != other.feedbackId) return false
    if (targetEmployeeFirstName != other.targetEmployeeFirstName) return false
    return true
  }

  /**
   * A null first name contributes 0, so that instance hashes to 31 times feedbackId's hash.
   */
  public override fun hashCode(): Int {
    var result = feedbackId.hashCode()
    result = 31 * result + (targetEmployeeFirstName?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String {
    return "FeedbackFormReviewFragmentArgs(" +
            "feedbackId=$feedbackId, " +
            "targetEmployeeFirstName=$targetEmployeeFirstName" +
            ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeedbackFormReviewFragmentArgs {
      // Set before reading so unparceling uses this class's loader.
      bundle.classLoader = FeedbackFormReviewFragmentArgs::class.java.classLoader
      val __feedbackId : String?
      if (bundle.containsKey("feedbackId")) {
        __feedbackId = bundle.getString("feedbackId")
        if (__feedbackId == null) {
          throw IllegalArgumentException("Argument \"feedbackId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"feedbackId\" is missing and does not have an android:defaultValue")
      }
      // The key must still be present even though null is allowed. A Bundle that stored null under
      // the key passes; a Bundle without the key throws.
      val __targetEmployeeFirstName : String?
      if (bundle.containsKey("targetEmployeeFirstName")) {
        __targetEmployeeFirstName = bundle.getString("targetEmployeeFirstName")
      } else {
        throw IllegalArgumentException("Required argument \"targetEmployeeFirstName\" is missing and does not have an android:defaultValue")
      }
      return FeedbackFormReviewFragmentArgs(__feedbackId, __targetEmployeeFirstName)
    }
  }
}
