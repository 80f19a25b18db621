/*
 * Reads the TelleViaYou fragment's navigation arguments from a Bundle into a typed value: employee
 * id, employee name and the question array. fromBundle sets the bundle's class loader first, then
 * checks each key in turn. It throws IllegalArgumentException when a key is missing or holds null.
 * equals and hashCode are overridden because a data class compares array properties by identity;
 * these versions compare the questions by content.
 */
package app.tellevia

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.TelleViaYouQuestion

data class TelleViaYouFragmentArgs(
  val employeeId: String,
  val employeeName: String,
  val questions: Array<TelleViaYouQuestion>
) : NavArgs {

  @Suppress("UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): app.tellevia.TelleViaYouFragmentArgs {
      // The app class loader is needed so the parcelable questions can be unmarshalled into
      // TelleViaYouQuestion.
      bundle.classLoader = TelleViaYouFragmentArgs::class.java.classLoader
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId")
        if (__employeeId == null) {
          throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __employeeName : String?
      if (bundle.containsKey("employeeName")) {
        __employeeName = bundle.getString("employeeName")
        if (__employeeName == null) {
          throw IllegalArgumentException("Argument \"employeeName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeName\" is missing and does not have an android:defaultValue")
      }
      val __questions : Array<TelleViaYouQuestion>?
      if (bundle.containsKey("questions")) {
        // Each parcelable is cast to TelleViaYouQuestion, so an element of another type throws
        // ClassCastException.
        __questions = bundle.getParcelableArray("questions")?.map { it as TelleViaYouQuestion }?.toTypedArray()
        // A questions key holding something other than a parcelable array also ends up null here
        // and is reported as a null value.
        if (__questions == null) {
          throw IllegalArgumentException("Argument \"questions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questions\" is missing and does not have an android:defaultValue")
      }
      // The checks run in order, so with several problems only the first one, starting with
      // employeeId, is reported.
      return TelleViaYouFragmentArgs(__employeeId, __employeeName, __questions)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TelleViaYouFragmentArgs) return false
    if (employeeId != other.employeeId) return false
    if (employeeName != other.employeeName) return false
    // Two args whose question arrays are different instances but hold equal elements compare
    // equal.
    if (!questions.contentEquals(other.questions)) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the usual 31-multiplier combination. contentHashCode keeps the hash consistent with the
    // content-based equals.
    var result = employeeId.hashCode()
    result = 31 * result + employeeName.hashCode()
    result = 31 * result + questions.contentHashCode()
    return result
  }
}
