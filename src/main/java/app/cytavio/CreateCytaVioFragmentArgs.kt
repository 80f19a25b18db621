/*
 * Rebuilds a note screen's arguments from a Bundle. fromBundle reads employeeId and then note; a
 * missing key throws IllegalArgumentException, while a key holding null is accepted.
 */
package app.cytavio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.CytaVio
import java.io.Serializable

data class CreateCytaVioFragmentArgs(
    val employeeId: String?,
    val note: CytaVio?
) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): CreateCytaVioFragmentArgs {
            // Set before any read so the bundle can unmarshal the CytaVio value with this app's
            // classes.
            bundle.classLoader = CreateCytaVioFragmentArgs::class.java.classLoader
            val employeeId: String?
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getString("employeeId")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("note")) {
                // Checked only once the key exists, so a missing note still reports the
                // missing-argument error.
                if (!Parcelable::class.java.isAssignableFrom(CytaVio::class.java) &&
                    !Serializable::class.java.isAssignableFrom(CytaVio::class.java)
                ) {
                    throw UnsupportedOperationException("${CytaVio::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A note key stored as null gives a null note, not an error.
                val note = bundle.get("note") as CytaVio?
                return CreateCytaVioFragmentArgs(employeeId, note)
            } else {
                throw IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
