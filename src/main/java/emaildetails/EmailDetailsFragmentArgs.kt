/*
 * Carries the email details screen's navigation arguments, an EmailDetail and an application id,
 * and rebuilds them from a Bundle. fromBundle checks each key in turn and throws
 * IllegalArgumentException when a key is missing or holds null, so callers get a complete non-null
 * pair or an exception.
 */
package emaildetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.ats.EmailDetail
import java.io.Serializable

data class EmailDetailsFragmentArgs(
  val email: EmailDetail,
  val applicationId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailDetailsFragmentArgs {
      // The class loader is set before reading so the bundle can unmarshal EmailDetail with this
      // app's classes.
      bundle.setClassLoader(EmailDetailsFragmentArgs::class.java.classLoader)
      val __email : EmailDetail?
      if (bundle.containsKey("email")) {
        // This type check guards the cast below; if EmailDetail were neither Parcelable nor
        // Serializable, UnsupportedOperationException is thrown instead.
        if (Parcelable::class.java.isAssignableFrom(EmailDetail::class.java) ||
            Serializable::class.java.isAssignableFrom(EmailDetail::class.java)) {
          __email = bundle.get("email") as EmailDetail?
        } else {
          throw UnsupportedOperationException(EmailDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      // applicationId is read only after email passes its checks, so a bundle missing both reports
      // email first.
      if (bundle.containsKey("applicationId")) {
        val __applicationId : String?
        __applicationId = bundle.getString("applicationId")
        if (__applicationId == null) {
          throw IllegalArgumentException("Argument \"applicationId\" is marked as non-null but was passed a null value.")
        }
        return EmailDetailsFragmentArgs(__email, __applicationId)
      } else {
        throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
