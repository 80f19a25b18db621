package notifications

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the notification permission dialog: the dialog type's name, passed under
 * "dialogType" (NotificationsDirections.dialog, the bamboo://notificationsDialog/{dialogType} link).
 */
data class NotificationArgs(val type: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("dialogType", type) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationArgs {
            bundle.classLoader = NotificationArgs::class.java.classLoader
            require(bundle.containsKey("dialogType")) { "Required argument \"dialogType\" is missing and does not have an android:defaultValue" }
            val type = requireNotNull(bundle.getString("dialogType")) { "Argument \"dialogType\" is marked as non-null but was passed a null value." }
            return NotificationArgs(type)
        }
    }
}
