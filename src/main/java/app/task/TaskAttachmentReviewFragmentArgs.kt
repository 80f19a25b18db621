/*
 * Reads the required options argument, a FileUploadOptions, back out of a Bundle through an
 * untyped get and cast. It fails with IllegalArgumentException when the key is missing or holds
 * null.
 */
package app.task

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.FileUploadOptions
import java.io.Serializable

data class TaskAttachmentReviewFragmentArgs(
  val options: FileUploadOptions
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaskAttachmentReviewFragmentArgs {
      // Set first so a parcelled FileUploadOptions can be recreated with this class's loader.
      bundle.setClassLoader(TaskAttachmentReviewFragmentArgs::class.java.classLoader)
      val __options : FileUploadOptions?
      if (bundle.containsKey("options")) {
        // The check is on the class, not the stored value. If FileUploadOptions implemented
        // neither Parcelable nor Serializable, every present options key would throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
          __options = bundle.get("options") as FileUploadOptions?
        } else {
          throw UnsupportedOperationException(FileUploadOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__options == null) {
          throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      return TaskAttachmentReviewFragmentArgs(__options)
    }
  }
}
