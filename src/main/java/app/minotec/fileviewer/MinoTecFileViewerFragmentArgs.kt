/*
 * Carries the navigation arguments for the MinoTec file viewer: a post id and the ECComponentFile
 * to show. Equality and hashing use both fields. fromBundle rebuilds an instance from a Bundle and
 * throws rather than returning when either argument is absent or null.
 */
package app.minotec.fileviewer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import java.io.Serializable

class MinoTecFileViewerFragmentArgs(
    val postId: String,
    val file: ECComponentFile,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using is means an instance of a subclass never
        // equals this one.
        if (other == null || this::class != other::class) return false

        other as MinoTecFileViewerFragmentArgs

        if (postId != other.postId) return false
        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        var result = postId.hashCode()
        // Combines both fields with the usual 31 multiplier, so args that are equal under equals
        // always give equal hashes.
        result = 31 * result + file.hashCode()
        return result
    }

    override fun toString(): String {
        return "MinoTecFileViewerFragmentArgs(postId=$postId, file=$file)"
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MinoTecFileViewerFragmentArgs {
            // Sets the class loader before any read, so a Parcelable or Serializable file value
            // can be unmarshalled with this app's classes.
            bundle.classLoader = MinoTecFileViewerFragmentArgs::class.java.classLoader
            val __postId : String?
            if (bundle.containsKey("postId")) {
                __postId = bundle.getString("postId")
                // A key that is present with a null value is reported separately from a missing
                // key. postId is checked first, so a bundle lacking both keys reports postId.
                if (__postId == null) {
                    throw IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val __file : ECComponentFile?
            if (bundle.containsKey("file")) {
                // The check runs at runtime on the declared type, not on the stored value, so if
                // ECComponentFile implements neither interface the read fails even when the key
                // exists.
                if (Parcelable::class.java.isAssignableFrom(ECComponentFile::class.java) || Serializable::class.java.isAssignableFrom(ECComponentFile::class.java)) {
                    __file = bundle.get("file") as ECComponentFile?
                } else {
                    throw UnsupportedOperationException(ECComponentFile::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__file == null) {
                    throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            return MinoTecFileViewerFragmentArgs(__postId, __file)
        }
    }
}
