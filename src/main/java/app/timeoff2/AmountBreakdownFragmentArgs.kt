/*
 * Rebuilds the breakdown screen's one required argument, a time-off request, from a navigation
 * Bundle, and throws when the key is missing or holds null.
 */
package app.timeoff2

import com.syrero.android.models.timeOff.TimeOffRequest
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

public data class AmountBreakdownFragmentArgs(
  public val timeOffRequest: TimeOffRequest,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AmountBreakdownFragmentArgs {
      // Set before reading so the stored request can be unmarshalled with this module's class
      // loader.
      bundle.classLoader = AmountBreakdownFragmentArgs::class.java.classLoader
      val __timeOffRequest : TimeOffRequest?
      if (bundle.containsKey("timeOffRequest")) {
        // Either interface lets the value come back through Bundle.get; any other type cannot
        // travel in a Bundle, so an UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(TimeOffRequest::class.java) ||
            Serializable::class.java.isAssignableFrom(TimeOffRequest::class.java)) {
          __timeOffRequest = bundle.get("timeOffRequest") as TimeOffRequest?
        } else {
          throw UnsupportedOperationException(TimeOffRequest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__timeOffRequest == null) {
          throw IllegalArgumentException("Argument \"timeOffRequest\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timeOffRequest\" is missing and does not have an android:defaultValue")
      }
      return AmountBreakdownFragmentArgs(__timeOffRequest)
    }
  }
}
