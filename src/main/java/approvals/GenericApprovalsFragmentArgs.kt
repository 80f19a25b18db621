/*
 * Rebuilds the approvals screen's navigation arguments from a Bundle: an Int requestId and a
 * non-null String typeName. Each must be present, or IllegalArgumentException is thrown.
 */
package approvals

import android.os.Bundle
import androidx.navigation.NavArgs

data class GenericApprovalsFragmentArgs(
        val requestId: Int,
        val typeName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericApprovalsFragmentArgs {
            bundle.classLoader = GenericApprovalsFragmentArgs::class.java.classLoader
            val __requestId : Int
            if (bundle.containsKey("requestId")) {
                // getInt cannot yield null, so only the key's presence is checked; a value stored
                // under another type reads back as 0.
                __requestId = bundle.getInt("requestId")
            } else {
                throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
            }
            val __typeName : String?
            if (bundle.containsKey("typeName")) {
                __typeName = bundle.getString("typeName")
                // A present key with a null value is rejected just like a missing one.
                if (__typeName == null) {
                    throw IllegalArgumentException("Argument \"typeName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typeName\" is missing and does not have an android:defaultValue")
            }
            return GenericApprovalsFragmentArgs(__requestId, __typeName)
        }
    }
}
