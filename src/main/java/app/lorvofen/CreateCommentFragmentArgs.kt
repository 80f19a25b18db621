/*
 * Rebuilds the create-comment screen's three required navigation arguments from a Bundle, checking
 * each key before reading it. fromBundle either returns a fully populated instance or throws, so
 * no argument is ever null or defaulted.
 */
package app.lorvofen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.api.models.CommentBodyInfo
import java.io.Serializable

data class CreateCommentFragmentArgs(
        val commentInfo: CommentBodyInfo,
        val toName: String,
        val applicationId: String
) : NavArgs {

    companion object {

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CreateCommentFragmentArgs {
            // Setting the class loader lets the bundle unmarshal CommentBodyInfo, which is stored
            // as a Parcelable or Serializable.
            bundle.classLoader = CreateCommentFragmentArgs::class.java.classLoader
            val commentInfo: CommentBodyInfo
            if (bundle.containsKey("commentInfo")) {
                // This is checked at runtime against the class itself. If CommentBodyInfo
                // implements neither interface, reading fails with UnsupportedOperationException
                // even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(CommentBodyInfo::class.java) || Serializable::class.java.isAssignableFrom(CommentBodyInfo::class.java)) {
                    // A stored value of another type fails the cast with ClassCastException, and a
                    // stored null falls through to the IllegalArgumentException.
                    @Suppress("UNCHECKED_CAST")
                    commentInfo = bundle.get("commentInfo") as CommentBodyInfo?
                            ?: throw IllegalArgumentException("Argument \"commentInfo\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CommentBodyInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"commentInfo\" is missing and does not have an android:defaultValue")
            }
            val toName: String
            // Each string argument follows the same rule: an absent key and a present-but-null
            // value both throw IllegalArgumentException, with different messages.
            if (bundle.containsKey("toName")) {
                toName = bundle.getString("toName")
                        ?: throw IllegalArgumentException("Argument \"toName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"toName\" is missing and does not have an android:defaultValue")
            }
            val applicationId: String
            if (bundle.containsKey("applicationId")) {
                applicationId = bundle.getString("applicationId")
                        ?: throw IllegalArgumentException("Argument \"applicationId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
            }
            return CreateCommentFragmentArgs(commentInfo, toName, applicationId)
        }
    }
}
