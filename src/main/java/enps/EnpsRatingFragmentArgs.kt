/*
 * Holds the EnpsArgs navigation argument for a rating screen and rebuilds it from a Bundle under
 * the key "args". Any missing value, null value or unsupported type throws an exception, so a
 * partial object is never returned.
 */
package enps

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.EnpsArgs
import java.io.Serializable

data class EnpsRatingFragmentArgs(val args: EnpsArgs) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnpsRatingFragmentArgs {
            // Without this class loader, the Bundle could not unmarshal the EnpsArgs value using
            // the app's own classes.
            bundle.classLoader = EnpsRatingFragmentArgs::class.java.classLoader
            val __args : EnpsArgs?
            if (bundle.containsKey("args")) {
                // Checks the declared class, not the stored value, so the result is the same on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(EnpsArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                    __args = bundle.get("args") as EnpsArgs?
                } else {
                    throw UnsupportedOperationException(EnpsArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected just like an absent key.
                if (__args == null) {
                    throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return EnpsRatingFragmentArgs(__args)
        }
    }
}
