/*
 * Rebuilds the navigation arguments of the standard row screen from a Bundle, which must hold a
 * non-null ViewRowParams under the "params" key. fromBundle checks presence, then type support,
 * then nullness, and throws at the first failure, so a caller gets either a complete args object
 * or an exception.
 */
package app.tablerow

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.models.ViewRowParams
import androidx.navigation.NavArgs
import java.io.Serializable

data class StandardRowFragmentArgs(val params: ViewRowParams) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StandardRowFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel ViewRowParams, an
            // app class that the framework loader may not find.
            bundle.classLoader = StandardRowFragmentArgs::class.java.classLoader
            val __params : ViewRowParams?
            if (bundle.containsKey("params")) {
                // The check is on the declared class, so it passes or fails the same way for every
                // bundle; a stored value of another type still makes the cast below throw.
                if (Parcelable::class.java.isAssignableFrom(ViewRowParams::class.java) || Serializable::class.java.isAssignableFrom(ViewRowParams::class.java)) {
                    __params = bundle.get("params") as ViewRowParams?
                } else {
                    throw UnsupportedOperationException(ViewRowParams::class.java.name +  " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return StandardRowFragmentArgs(__params)
        }
    }
}
