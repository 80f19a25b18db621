/*
 * Holds the two navigation arguments for the company file viewer and rebuilds them from a Bundle.
 * fromBundle requires both keys to be present. It reads the boolean directly and reads fileInfo as
 * a non-null FileInfo. A missing key or a null value throws IllegalArgumentException.
 */
package calmeza.viewer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable

data class CompanyFileViewerFragmentArgs(
    val isAnnouncementAttachment: Boolean,
    val fileInfo: FileInfo,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CompanyFileViewerFragmentArgs {
            // The class loader is set before any read so that a parcelable FileInfo can be
            // unmarshalled with the app's classes.
            bundle.classLoader = CompanyFileViewerFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("isAnnouncementAttachment")) {
                throw IllegalArgumentException("Required argument \"isAnnouncementAttachment\" is missing and does not have an android:defaultValue")
            }
            val isAnnouncementAttachment = bundle.getBoolean("isAnnouncementAttachment")
            if (!bundle.containsKey("fileInfo")) {
                throw IllegalArgumentException("Required argument \"fileInfo\" is missing and does not have an android:defaultValue")
            }
            val fileInfo: FileInfo
            // This check runs at runtime. If FileInfo is neither Parcelable nor Serializable,
            // reading fails with UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java) ||
                Serializable::class.java.isAssignableFrom(FileInfo::class.java)
            ) {
                fileInfo = bundle.get("fileInfo") as FileInfo?
                    ?: throw IllegalArgumentException("Argument \"fileInfo\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(
                    FileInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return CompanyFileViewerFragmentArgs(isAnnouncementAttachment, fileInfo)
        }
    }
}
