/*
 * Rebuilds the add-comment screen's navigation argument from a Bundle. It needs a non-null
 * requestId string, and throws IllegalArgumentException when the key is missing or holds null.
 */
package approvals

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddApprovalCommentFragmentArgs(
        val requestId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddApprovalCommentFragmentArgs {
            bundle.classLoader = AddApprovalCommentFragmentArgs::class.java.classLoader
            val __requestId : String?
            if (bundle.containsKey("requestId")) {
                __requestId = bundle.getString("requestId")
                // A key that is present but holds null fails here, so null never reaches the
                // non-null constructor.
                if (__requestId == null) {
                    throw IllegalArgumentException("Argument \"requestId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
            }
            return AddApprovalCommentFragmentArgs(__requestId)
        }
    }
}
