/*
 * Rebuilds the post details screen's navigation arguments from a Bundle. fromBundle requires a
 * non-null postHeaderInfo entry, reads cameFromSliderPostsView with a fallback of false, and
 * returns both in one data class.
 */
package features.minoTec

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import java.io.Serializable

data class PostDetailsFragmentArgs(
    val postHeaderInfo: ECPostHeaderInfo,
    val cameFromSliderPostsView: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any read, so a
            // parcelled ECPostHeaderInfo can be rebuilt with the app's classes.
            bundle.classLoader = PostDetailsFragmentArgs::class.java.classLoader
            val __postHeaderInfo : ECPostHeaderInfo?
            if (bundle.containsKey("postHeaderInfo")) {
                // Checks at run time that ECPostHeaderInfo is Parcelable or Serializable; if it is
                // neither, reading fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ECPostHeaderInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ECPostHeaderInfo::class.java)
                ) {
                    __postHeaderInfo = bundle.get("postHeaderInfo") as ECPostHeaderInfo?
                } else {
                    throw UnsupportedOperationException(ECPostHeaderInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because the field is non-null.
                if (__postHeaderInfo == null) {
                    throw IllegalArgumentException("Argument \"postHeaderInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postHeaderInfo\" is missing and does not have an android:defaultValue")
            }
            val __cameFromSliderPostsView : Boolean
            if (bundle.containsKey("cameFromSliderPostsView")) {
                __cameFromSliderPostsView = bundle.getBoolean("cameFromSliderPostsView")
            } else {
                // An absent key yields false, the same as the constructor default.
                __cameFromSliderPostsView = false
            }
            return PostDetailsFragmentArgs(__postHeaderInfo, __cameFromSliderPostsView)
        }
    }
}
