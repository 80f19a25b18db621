/*
 * Rebuilds the detail screen's navigation arguments from a Bundle. Both keys must be present, or
 * an IllegalArgumentException names the missing one. A folder key that is present but holds null
 * still yields a null folder.
 */
package app.cysavex

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.files.Folder
import java.io.Serializable
import androidx.navigation.NavArgs

data class CysaVexDetailFragmentArgs(
    val folder: Folder?,
    val forceRefresh: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CysaVexDetailFragmentArgs {
            // Set before any read, so the Bundle uses this app's class loader to unparcel Folder.
            bundle.classLoader = CysaVexDetailFragmentArgs::class.java.classLoader
            val folder = when {
                !bundle.containsKey("folder") -> throw IllegalArgumentException("Required argument \"folder\" is missing and does not have an android:defaultValue")
                // Folder's type alone decides this check, so the same branch runs on every call,
                // and the nullable cast accepts a stored null.
                Parcelable::class.java.isAssignableFrom(Folder::class.java) || Serializable::class.java.isAssignableFrom(
                    Folder::class.java
                ) -> bundle.get("folder") as Folder?
                else -> throw UnsupportedOperationException(
                    Folder::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            val forceRefresh = when {
                !bundle.containsKey("forceRefresh") -> throw IllegalArgumentException("Required argument \"forceRefresh\" is missing and does not have an android:defaultValue")
                else -> bundle.getBoolean("forceRefresh")
            }
            return CysaVexDetailFragmentArgs(folder = folder, forceRefresh = forceRefresh)
        }
    }
}
