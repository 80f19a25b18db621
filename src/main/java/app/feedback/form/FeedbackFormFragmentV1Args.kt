/*
 * Carries the feedback id, the target employee's first and last names and the cameFromHome flag
 * for FeedbackFormFragmentV1, rebuilt from a Bundle by fromBundle. Keys are read in a fixed order.
 * The first absent key, or any string key holding null, raises IllegalArgumentException, so every
 * field of a constructed instance is set. equals and hashCode use the same four properties, so
 * equal instances produce equal hashes.
 */
package app.feedback.form

import android.os.Bundle
import androidx.navigation.NavArgs

class FeedbackFormFragmentV1Args(
  public val feedbackId: String,
  public val targetEmployeeFirstName: String,
  public val targetEmployeeLastName: String,
  public val cameFromHome: Boolean
) : NavArgs {
  /**
   * Checks identity first as a shortcut, then requires the exact type and compares each property
   * with ==, which compares string content.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeedbackFormFragmentV1Args) return false
    if (feedbackId != other.feedbackId) return false
    if (targetEmployeeFirstName != other.targetEmployeeFirstName) return false
    if (targetEmployeeLastName != other.targetEmployeeLastName) return false
    if (cameFromHome != other.cameFromHome) return false
    return true
  }

  /**
   * Worked order: start from feedbackId's hash h, take 31*h plus the first name's hash, then 31
   * times that plus the last name's hash, then 31 times that plus 1231 or 1237 for the flag. Int
   * overflow simply wraps.
   */
  public override fun hashCode(): Int {
    var result = feedbackId.hashCode()
    result = 31 * result + targetEmployeeFirstName.hashCode()
    result = 31 * result + targetEmployeeLastName.hashCode()
    result = 31 * result + cameFromHome.hashCode()
    return result
  }

  public override fun toString(): String {
    return "FeedbackFormFragmentV1Args(" +
            "feedbackId=$feedbackId, " +
            "targetEmployeeFirstName=$targetEmployeeFirstName, " +
            "targetEmployeeLastName=$targetEmployeeLastName, " +
            "cameFromHome=$cameFromHome" +
            ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeedbackFormFragmentV1Args {
      // Assigned first so values read from the Bundle can be unparceled with this class's loader.
      bundle.classLoader = FeedbackFormFragmentV1Args::class.java.classLoader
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
        __targetEmployeeFirstName = bundle.getString("targetEmployeeFirstName")
        if (__targetEmployeeFirstName == null) {
          throw IllegalArgumentException("Argument \"targetEmployeeFirstName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetEmployeeFirstName\" is missing and does not have an android:defaultValue")
      }
      val __targetEmployeeLastName : String?
      if (bundle.containsKey("targetEmployeeLastName")) {
        __targetEmployeeLastName = bundle.getString("targetEmployeeLastName")
        if (__targetEmployeeLastName == null) {
          throw IllegalArgumentException("Argument \"targetEmployeeLastName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetEmployeeLastName\" is missing and does not have an android:defaultValue")
      }
      val __cameFromHome : Boolean
      // A Boolean key that is present is taken as stored; only its absence is an error.
      if (bundle.containsKey("cameFromHome")) {
        __cameFromHome = bundle.getBoolean("cameFromHome")
      } else {
        throw IllegalArgumentException("Required argument \"cameFromHome\" is missing and does not have an android:defaultValue")
      }
      return FeedbackFormFragmentV1Args(__feedbackId, __targetEmployeeFirstName,
          __targetEmployeeLastName, __cameFromHome)
    }
  }
}
