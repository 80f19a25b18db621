/*
 * Holds the arguments passed to an approval list screen and rebuilds them from a navigation
 * Bundle. The requestId and approvers keys are both required, and either one missing throws
 * IllegalArgumentException. A missing isGroupView falls back to true, the same as the constructor
 * default.
 */
package app.approvals

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.inbox.Approver

data class ApprovalListFragmentArgs(
    val requestId: Int,
    val approvers: Array<Approver>?,
    val isGroupView: Boolean = true
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApprovalListFragmentArgs {
            // The class loader has to be set before reading the array, so that its Parcelable
            // Approver entries can be unmarshalled.
            bundle.classLoader = ApprovalListFragmentArgs::class.java.classLoader
            if(bundle.containsKey("requestId").not()){
                throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
            }
            val requestId = bundle.getInt("requestId")
            val isGroupView = if(bundle.containsKey("isGroupView")) bundle.getBoolean("isGroupView") else true
            // Only the key's presence is checked, so an approvers entry holding null still passes
            // and gives a null array.
            if (bundle.containsKey("approvers").not()) {
                throw IllegalArgumentException("Required argument \"approvers\" is missing and does not have an android:defaultValue")
            }
            // Each array element is cast with "as Approver", so an element of any other type
            // throws ClassCastException.
            return ApprovalListFragmentArgs(
                requestId,
                bundle.getParcelableArray("approvers")?.map { it as Approver }?.toTypedArray(),
                isGroupView
            )
        }
    }
}
