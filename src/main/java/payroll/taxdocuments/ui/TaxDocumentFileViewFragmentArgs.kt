/*
 * Holds the tax document file viewer's navigation argument and rebuilds it from a Bundle, which
 * must carry a non-null FileInfo under the key "fileInfo".
 */
package payroll.taxdocuments.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable

data class TaxDocumentFileViewFragmentArgs(
  val fileInfo: FileInfo
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaxDocumentFileViewFragmentArgs {
      // Uses this class's loader so the stored FileInfo can be unmarshalled from the bundle.
      bundle.classLoader = TaxDocumentFileViewFragmentArgs::class.java.classLoader
      val fileInfo : FileInfo?
      if (bundle.containsKey("fileInfo")) {
        // A Bundle can only hold a FileInfo that is Parcelable or Serializable; otherwise
        // UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
          fileInfo = bundle.get("fileInfo") as FileInfo?
        } else {
          throw UnsupportedOperationException(FileInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null fails here, separately from a missing key below.
        if (fileInfo == null) {
          throw IllegalArgumentException("Argument \"fileInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileInfo\" is missing and does not have an android:defaultValue")
      }
      return TaxDocumentFileViewFragmentArgs(fileInfo)
    }
  }
}
