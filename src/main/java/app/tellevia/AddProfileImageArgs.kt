package app.tellevia

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the profile photo crop screen: the picked or taken image, under "uri" as
 * NavGraphDirections puts it.
 */
data class AddProfileImageArgs(
    val imageUri: Uri,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddProfileImageArgs {
            bundle.classLoader = AddProfileImageArgs::class.java.classLoader
            if (!bundle.containsKey("uri")) {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val uri = bundle.getParcelable<Uri>("uri")
                ?: throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
            return AddProfileImageArgs(uri)
        }
    }
}
