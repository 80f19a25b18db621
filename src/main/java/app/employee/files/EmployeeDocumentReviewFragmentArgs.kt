/*
 * Rebuilds the document review screen's arguments from a navigation Bundle. The screen needs a
 * non-null FileUploadOptions stored under the key "options". fromBundle either returns a complete
 * instance or throws, so a caller never gets a partial object.
 */
package app.employee.files

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.FileUploadOptions
import java.io.Serializable

data class EmployeeDocumentReviewFragmentArgs(
    val options: FileUploadOptions
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmployeeDocumentReviewFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable value
            // in the bundle can be resolved to this app's classes.
            bundle.classLoader = EmployeeDocumentReviewFragmentArgs::class.java.classLoader
            val __options : FileUploadOptions?
            if (bundle.containsKey("options")) {
                // The check is on the FileUploadOptions class, not on the stored value, so if that
                // class were neither type every call would throw.
                if (Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
                    __options = bundle.get("options") as FileUploadOptions?
                } else {
                    throw UnsupportedOperationException(FileUploadOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected in the same way as a missing
                // key.
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return EmployeeDocumentReviewFragmentArgs(__options)
        }
    }
}
