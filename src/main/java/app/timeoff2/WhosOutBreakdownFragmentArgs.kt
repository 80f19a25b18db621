/*
 * Carries an array of overlapping time-off requests as a navigation argument. fromBundle reads it
 * back as a Parcelable array and throws IllegalArgumentException when the key is missing or its
 * value is null.
 */
package app.timeoff2

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest

data class WhosOutBreakdownFragmentArgs(
        val requests: Array<OverlappingTimeOffRequest>) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WhosOutBreakdownFragmentArgs {
            bundle.classLoader = WhosOutBreakdownFragmentArgs::class.java.classLoader
            val __requests : Array<OverlappingTimeOffRequest>?
            if (bundle.containsKey("requests")) {
                // Each element is cast to OverlappingTimeOffRequest; an element of another type
                // throws ClassCastException.
                __requests = bundle.getParcelableArray("requests")?.map { it as OverlappingTimeOffRequest }?.toTypedArray()
                if (__requests == null) {
                    throw IllegalArgumentException("Argument \"requests\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requests\" is missing and does not have an android:defaultValue")
            }
            return WhosOutBreakdownFragmentArgs(__requests)
        }
    }
}
