package pa

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the "moved" screen: the application and which way it moved (0 to, 1 from). */
data class MovedFragmentArgs(val id: String?, val type: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MovedFragmentArgs {
            bundle.classLoader = MovedFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("movementType")) {
                throw IllegalArgumentException("Required argument \"movementType\" is missing and does not have an android:defaultValue")
            }
            return MovedFragmentArgs(bundle.getString("applicationId"), bundle.getInt("movementType"))
        }
    }
}
