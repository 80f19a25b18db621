/*
 * Rebuilds the approve/deny comment screen's arguments from a navigation Bundle. Both the approval
 * flag and a non-null request id are required, and a missing or null value ends in
 * IllegalArgumentException.
 */
package app.approval.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class ApproveDenyCommentFragmentArgs(
    val isApproved: Boolean,
    val requestId: String
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApproveDenyCommentFragmentArgs {
            // The Bundle's class loader is set to this class's loader before anything is read from
            // it.
            bundle.classLoader = ApproveDenyCommentFragmentArgs::class.java.classLoader
            val __isApproved: Boolean
            if (bundle.containsKey("isApproved")) {
                __isApproved = bundle.getBoolean("isApproved")
            } else {
                throw IllegalArgumentException("Required argument \"isApproved\" is missing and does not have an android:defaultValue")
            }

            val __requestId : String?
            if (bundle.containsKey("requestId")) {
                __requestId = bundle.getString("requestId")
                // A present key whose value is null is rejected just like an absent key.
                if (__requestId == null) {
                    throw IllegalArgumentException("Argument \"requestId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
            }

            return ApproveDenyCommentFragmentArgs(
                isApproved = __isApproved, 
                requestId = __requestId)
        }
    }
}
