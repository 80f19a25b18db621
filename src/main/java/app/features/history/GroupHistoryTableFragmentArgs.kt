/*
 * Carries the one required navigation argument, a GroupHistoryTableParams stored under the key
 * "params", and rebuilds it from a Bundle through fromBundle, which checks presence, type support
 * and non-null before building the data class.
 */
package app.features.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.GroupHistoryTableParams
import java.io.Serializable

data class GroupHistoryTableFragmentArgs(
    val params: GroupHistoryTableParams,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupHistoryTableFragmentArgs = bundle.run {
            // The class loader is set before any read so that a parcelled params object can be
            // unmarshalled with this app's classes.
            setClassLoader(GroupHistoryTableFragmentArgs::class.java.classLoader)
            if (!containsKey("params")) throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            // A runtime check: a Bundle can only hold the type if it is Parcelable or
            // Serializable, so reading is refused otherwise.
            if (!Parcelable::class.java.isAssignableFrom(GroupHistoryTableParams::class.java) && !Serializable::class.java.isAssignableFrom(GroupHistoryTableParams::class.java)) {
                throw UnsupportedOperationException("${GroupHistoryTableParams::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // If the key is present but holds null, the cast to the nullable type succeeds and the
            // null is rejected here.
            GroupHistoryTableFragmentArgs(get("params") as GroupHistoryTableParams? ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value."))
        }
    }

}
