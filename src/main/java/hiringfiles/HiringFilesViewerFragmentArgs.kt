/*
 * Moves the viewer's navigation arguments into a Bundle and back. toBundle writes the application
 * id under "applicationId" and the files under "filesList", and fromBundle reads the same two
 * keys, so both must change together.
 */
package hiringfiles

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo

/** The arguments of the hiring files viewer: the application the files belong to and the files. */
data class HiringFilesViewerFragmentArgs(val applicationId: Int, val files: Array<FileInfo>) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("applicationId", applicationId)
        putParcelableArray("filesList", files)
    }

    /**
     * Compares the files by content, because array equality would otherwise compare identity and
     * two equal argument sets would differ.
     */
    override fun equals(other: Any?): Boolean =
        other is HiringFilesViewerFragmentArgs && applicationId == other.applicationId && files.contentEquals(other.files)

    /**
     * Uses the array's content hash so that equal arguments, by the rule in equals, also hash
     * alike.
     */
    override fun hashCode(): Int = 31 * applicationId + files.contentHashCode()

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): HiringFilesViewerFragmentArgs {
            // The class loader must be set before reading so the FileInfo parcelables can be
            // recreated.
            bundle.classLoader = HiringFilesViewerFragmentArgs::class.java.classLoader
            // Checked explicitly because getInt returns 0 for a missing key and would hide the
            // omission.
            if (!bundle.containsKey("applicationId")) {
                throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
            }
            // Each element is cast to FileInfo; a missing array throws, while an empty array gives
            // an empty list of files.
            val files = bundle.getParcelableArray("filesList")?.map { it as FileInfo }?.toTypedArray()
                ?: throw IllegalArgumentException("Required argument \"filesList\" is missing and does not have an android:defaultValue")
            return HiringFilesViewerFragmentArgs(bundle.getInt("applicationId"), files)
        }
    }
}
