/*
 * Reads the required params argument for the history table screen out of a navigation Bundle, in
 * the safe-args NavArgs form.
 */
package app.features.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.HistoryTableParams
import java.io.Serializable

data class HistoryTableFragmentArgs(
  val params: HistoryTableParams,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryTableFragmentArgs {
            // The class loader has to be set before get, so that a Parcelable HistoryTableParams
            // can be unmarshalled.
            bundle.setClassLoader(HistoryTableFragmentArgs::class.java.classLoader)
            val __params : HistoryTableParams?
            if (bundle.containsKey("params")) {
                // The check tests the class, not the stored value, so it gives the same answer on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(HistoryTableParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(HistoryTableParams::class.java)) {
                    __params = bundle.get("params") as HistoryTableParams?
                } else {
                    throw UnsupportedOperationException(HistoryTableParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a stored null both end in IllegalArgumentException, because
                // there is no default to fall back on.
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException ("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return HistoryTableFragmentArgs(__params)
        }
    }
}
