/*
 * Rebuilds the fragment's arguments from a Bundle. fromBundle needs an "options" entry, reads it
 * as FileUploadOptions, and throws instead of returning when the key is absent, the value is null,
 * or the type is neither Parcelable nor Serializable.
 */
package app.assessment2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.FileUploadOptions
import java.io.Serializable

/**
 * Navigation arguments for the attachment review fragment.
 */
data class AssessmentAttachmentReviewFragmentArgs(val options: FileUploadOptions) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssessmentAttachmentReviewFragmentArgs {
            // The bundle's class loader is set first so that a Parcelable value can be
            // unmarshalled with the app's classes when get reads it.
            bundle.classLoader = AssessmentAttachmentReviewFragmentArgs::class.java.classLoader
            val __options : FileUploadOptions?
            if (bundle.containsKey("options")) {
                if (Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) || Serializable::class.java.isAssignableFrom(
                        FileUploadOptions::class.java
                    )
                ) {
                    // The cast accepts null, but a non-null value of another type throws
                    // ClassCastException here.
                    __options = bundle.get("options") as FileUploadOptions?
                } else {
                    throw UnsupportedOperationException(FileUploadOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return AssessmentAttachmentReviewFragmentArgs(__options)
        }
    }
}
