/*
 * Holds the seven navigation arguments of the add-time screen and rebuilds them from a Bundle.
 * fromBundle reads the keys in declaration order and throws IllegalArgumentException at the first
 * missing key. Every argument is therefore required, even the nullable ones. A nullable argument
 * only comes back null when its key is present with a null value. editDorriLor is read through the
 * untyped Bundle.get and cast, after a check that DorriLor can be stored in a Bundle at all.
 */
package app.addtime

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import java.io.Serializable
import androidx.navigation.NavArgs

data class AddTimeFragmentArgs(
    val employeeId: String?,
    val timesheetId: Int,
    val dayTotal: Float,
    val editDorriLor: DorriLor?,
    val entryDate: String?,
    val canEdit: Boolean,
    val canUseProjects: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddTimeFragmentArgs {
            // Lets the bundle unmarshal DorriLor with this app's class loader instead of the
            // framework default.
            bundle.classLoader = AddTimeFragmentArgs::class.java.classLoader
            val employeeId: String?
            if (bundle.containsKey("employeeId")) {
                // containsKey is true even for a key stored with a null value, so a
                // present-but-null employeeId passes the check and comes back null.
                employeeId = bundle.getString("employeeId")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val timesheetId: Int
            if (bundle.containsKey("timesheetId")) {
                // getInt and the other primitive getters are reached only after containsKey, so a
                // missing key throws rather than silently becoming 0, 0f or false.
                timesheetId = bundle.getInt("timesheetId")
            } else {
                throw IllegalArgumentException("Required argument \"timesheetId\" is missing and does not have an android:defaultValue")
            }
            val dayTotal: Float
            if (bundle.containsKey("dayTotal")) {
                dayTotal = bundle.getFloat("dayTotal")
            } else {
                throw IllegalArgumentException("Required argument \"dayTotal\" is missing and does not have an android:defaultValue")
            }
            val editDorriLor: DorriLor?
            if (bundle.containsKey("editDorriLor")) {
                // Bundle.get can only return a stored Parcelable, Serializable or enum. So this
                // stops with a clear message if DorriLor is none of these.
                if (!Parcelable::class.java.isAssignableFrom(DorriLor::class.java) && !Serializable::class.java.isAssignableFrom(
                        DorriLor::class.java
                    )
                ) {
                    throw UnsupportedOperationException(DorriLor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The nullable cast lets a stored null through as null. A stored value of another
                // type fails here with ClassCastException.
                editDorriLor = bundle.get("editDorriLor") as DorriLor?
            } else {
                throw IllegalArgumentException("Required argument \"editDorriLor\" is missing and does not have an android:defaultValue")
            }
            val entryDate: String?
            if (bundle.containsKey("entryDate")) {
                entryDate = bundle.getString("entryDate")
            } else {
                throw IllegalArgumentException("Required argument \"entryDate\" is missing and does not have an android:defaultValue")
            }
            val canEdit: Boolean
            if (bundle.containsKey("canEdit")) {
                canEdit = bundle.getBoolean("canEdit")
            } else {
                throw IllegalArgumentException("Required argument \"canEdit\" is missing and does not have an android:defaultValue")
            }
            val canUseProjects: Boolean
            if (bundle.containsKey("canUseProjects")) {
                canUseProjects = bundle.getBoolean("canUseProjects")
            } else {
                throw IllegalArgumentException("Required argument \"canUseProjects\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed positionally in the same order as the constructor parameters.
            return AddTimeFragmentArgs(employeeId, timesheetId, dayTotal, editDorriLor, entryDate, canEdit, canUseProjects)
        }
    }
}
