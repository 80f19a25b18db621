/*
 * Rebuilds WellbeingSurveyFragmentArgs from a navigation Bundle, requiring a non-null "args" entry
 * and throwing IllegalArgumentException when it is absent or null.
 */
package h9

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.WellbeingSurveyArgs
import java.io.Serializable

data class WellbeingSurveyFragmentArgs(val args: WellbeingSurveyArgs): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WellbeingSurveyFragmentArgs {
            // Set before reading so the bundle can unmarshal the WellbeingSurveyArgs class when
            // "args" is read.
            bundle.classLoader = WellbeingSurveyFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("args")) {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }

            // This checks the WellbeingSurveyArgs class itself, not the bundle contents, and fails
            // only if the class is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(WellbeingSurveyArgs::class.java) &&
                !Serializable::class.java.isAssignableFrom(WellbeingSurveyArgs::class.java)) {
                throw UnsupportedOperationException(WellbeingSurveyArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            val args = bundle.get("args") as WellbeingSurveyArgs?
            if (args == null) {
                throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
            }
            return WellbeingSurveyFragmentArgs(args)
        }
    }
}
