package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the accessible message screen, read from the bundle the accessible-message global
 * action builds: the message, the name of the screen to return to, and its destination id.
 */
data class AccessibleMessageArgs(
    val message: String,
    val returnToDestination: String,
    val navDestinationId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccessibleMessageArgs {
            bundle.setClassLoader(AccessibleMessageArgs::class.java.classLoader)
            val message = requireString(bundle, "message")
            val returnToDestination = requireString(bundle, "returnToDestination")
            if (!bundle.containsKey("navDestinationId")) {
                throw IllegalArgumentException("Required argument \"navDestinationId\" is missing and does not have an android:defaultValue")
            }
            return AccessibleMessageArgs(message, returnToDestination, bundle.getInt("navDestinationId"))
        }

        private fun requireString(bundle: Bundle, key: String): String {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            return bundle.getString(key)
                ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }
    }
}
