/*
 * Builds CreateCytaVioFragmentV1Args from a Bundle under the same rules as
 * CreateCytaVioFragmentArgs. Both keys are required and their values may be null. employeeId is
 * checked first, so it decides the error when both keys are missing.
 */
package app.cytavio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.CytaVio
import java.io.Serializable

data class CreateCytaVioFragmentV1Args(
    val employeeId: String?,
    val note: CytaVio?
) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): CreateCytaVioFragmentV1Args {
            // Needed before note is read, since a Parcelable CytaVio is unmarshalled with this
            // class loader.
            bundle.classLoader = CreateCytaVioFragmentV1Args::class.java.classLoader
            val employeeId: String?
            if (bundle.containsKey("employeeId")) {
                // getString returns null for a key stored as null, so the key must be present but
                // its value may be null.
                employeeId = bundle.getString("employeeId")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("note")) {
                // This checks that CytaVio can live in a Bundle, failing early with a clear
                // error rather than at the cast.
                if (!Parcelable::class.java.isAssignableFrom(CytaVio::class.java) &&
                    !Serializable::class.java.isAssignableFrom(CytaVio::class.java)
                ) {
                    throw UnsupportedOperationException("${CytaVio::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // Any other type stored under note fails here with ClassCastException.
                val note = bundle.get("note") as CytaVio?
                return CreateCytaVioFragmentV1Args(employeeId, note)
            } else {
                throw IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
