/*
 * Reads the upload bottom sheet's single required argument, a non-null FileUploadOptions under
 * "options", from a navigation Bundle. fromBundle returns the wrapped value or throws
 * IllegalArgumentException when the key is absent or null.
 */
package app.employee.files

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.FileUploadOptions
import java.io.Serializable

data class FileUploadBottomSheetArgs(
    val options: FileUploadOptions
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FileUploadBottomSheetArgs {
            // The bundle's class loader must be set before get, otherwise a parcelled
            // FileUploadOptions may not unmarshal.
            bundle.classLoader = FileUploadBottomSheetArgs::class.java.classLoader
            val __options : FileUploadOptions?
            if (bundle.containsKey("options")) {
                // This tests the declared class, not the value, so it is decided once for every
                // call.
                if (Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
                    __options = bundle.get("options") as FileUploadOptions?
                } else {
                    throw UnsupportedOperationException(FileUploadOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // An explicit null under "options" fails just like a missing key, keeping options
                // non-null.
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return FileUploadBottomSheetArgs(__options)
        }
    }
}
