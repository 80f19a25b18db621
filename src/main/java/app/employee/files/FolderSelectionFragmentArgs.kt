/*
 * Reads the folder selection screen's two required Int arguments, employeeId and folderId, from a
 * navigation Bundle. Each key is checked with containsKey because getInt returns 0 for a missing
 * key, which would look like a real id of 0.
 */
package app.employee.files

import android.os.Bundle
import androidx.navigation.NavArgs

data class FolderSelectionFragmentArgs(
    val employeeId: Int,
    val folderId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FolderSelectionFragmentArgs {
            bundle.classLoader = FolderSelectionFragmentArgs::class.java.classLoader
            val __employeeId : Int
            if (bundle.containsKey("employeeId")) {
                __employeeId = bundle.getInt("employeeId")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val __folderId : Int
            if (bundle.containsKey("folderId")) {
                __folderId = bundle.getInt("folderId")
            } else {
                throw IllegalArgumentException("Required argument \"folderId\" is missing and does not have an android:defaultValue")
            }
            // employeeId is checked before folderId, so when both keys are absent the exception
            // names employeeId.
            return FolderSelectionFragmentArgs(__employeeId, __folderId)
        }
    }
}
