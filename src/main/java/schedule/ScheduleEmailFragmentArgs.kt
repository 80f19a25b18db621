/*
 * Rebuilds the schedule-email screen's navigation arguments from a Bundle. fromBundle requires
 * both keys to be present and throws IllegalArgumentException for any that is missing. "email"
 * must also be non-null, while "applicationId" may hold null.
 */
package schedule

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.ats.EmailDetail
import java.io.Serializable
import androidx.navigation.NavArgs

data class ScheduleEmailFragmentArgs(
    val email: EmailDetail,
    val applicationId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleEmailFragmentArgs {
            // The class loader is set before any read so that an EmailDetail stored in the Bundle
            // can be rebuilt from this app's classes.
            bundle.classLoader = ScheduleEmailFragmentArgs::class.java.classLoader
            val email: EmailDetail?
            if (bundle.containsKey("email")) {
                // This reflective check only decides whether Bundle.get can return the type; any
                // other type throws UnsupportedOperationException before the value is read.
                if (Parcelable::class.java.isAssignableFrom(EmailDetail::class.java) || Serializable::class.java.isAssignableFrom(
                        EmailDetail::class.java
                    )
                ) {
                    email = bundle.get("email") as EmailDetail?
                    if (email == null) {
                        throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(EmailDetail::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val applicationId: String?
            if (bundle.containsKey("applicationId")) {
                // getString gives null for a key stored with a null value, which is accepted
                // because applicationId is nullable; only an absent key throws.
                applicationId = bundle.getString("applicationId")
            } else {
                throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
            }
            return ScheduleEmailFragmentArgs(email, applicationId)
        }
    }
}
