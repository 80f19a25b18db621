/*
 * Rebuilds the bypass approve/deny screen's arguments from a navigation Bundle. The request id and
 * the approval steps must be present and non-null, or IllegalArgumentException is thrown. The
 * approve flag is optional.
 */
package app.approval.args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.inbox.ApprovalStep

data class ValvoLioBypassApproveDenyFragmentArgs(
    val requestId: String,
    val approvalSteps: Array<ApprovalStep>,
    val isApprove: Boolean
):NavArgs {
        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle) : ValvoLioBypassApproveDenyFragmentArgs {
                bundle.classLoader = ValvoLioBypassApproveDenyFragmentArgs::class.java.classLoader
                // When the Bundle has no "isApprove" key, the flag stays true, so the screen is
                // treated as an approval.
                var __isApprove = true
                if (bundle.containsKey("isApprove")) {
                    __isApprove = bundle.getBoolean("isApprove")
                }
                val __requestId: String?
                if (bundle.containsKey("requestId")) {
                    __requestId = bundle.getString("requestId")
                    if (__requestId == null) {
                        throw IllegalArgumentException("Argument \"requestId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
                }
                val  __approvalSteps: Array<ApprovalStep>?
                if (bundle.containsKey("approvalSteps")) {
                    // The stored Parcelable array is cast to ApprovalStep one element at a time,
                    // so an element of any other type throws ClassCastException. A stored null
                    // array becomes null here and is rejected just below.
                    __approvalSteps  = bundle.getParcelableArray("approvalSteps")?.map{ it as ApprovalStep}?.toTypedArray()
                    if (__approvalSteps  == null) {
                        throw IllegalArgumentException("Argument \"approvalSteps\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"approvalSteps\" is missing and does not have an android:defaultValue")
                }
                // Named arguments let the values be passed in a different order from the
                // constructor's parameters. Every value is non-null by this point.
                return ValvoLioBypassApproveDenyFragmentArgs(
                    requestId = __requestId,
                    isApprove = __isApprove,
                    approvalSteps = __approvalSteps
                )
            }
        }
    }
