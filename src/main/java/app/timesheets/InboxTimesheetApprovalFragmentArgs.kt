/*
 * Carries the group id and approval date for the inbox timesheet approval screen and reads them
 * back from a bundle. Equality, hashing and text form all use just these two nullable fields.
 */
package app.timesheets

import android.os.Bundle
import androidx.navigation.NavArgs

class InboxTimesheetApprovalFragmentArgs(
  val groupId: String?,
  val approvalDate: String?
): NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InboxTimesheetApprovalFragmentArgs) {
      return false
    }
    if (this.groupId != other.groupId) {
      return false
    }
    if (this.approvalDate != other.approvalDate) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // A null field hashes to 0. The second field is added after multiplying by 31, so a null group
    // id with a date hashing to 5 gives 5.
    var result = (this.groupId?.hashCode() ?: 0)
    result = (31 * result) + (approvalDate?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "InboxTimesheetApprovalFragmentArgs(groupId=$groupId, approvalDate=$approvalDate)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InboxTimesheetApprovalFragmentArgs {
      // The class loader is set on the bundle before any values are read from it.
      bundle.setClassLoader(InboxTimesheetApprovalFragmentArgs::class.java.classLoader)
      // A present key holding null yields null. Only an absent key throws, so both keys must be
      // put in the bundle, even with null values.
      val groupId = if (bundle.containsKey("groupId")) {
        bundle.getString("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      val approvalDate = if (bundle.containsKey("approvalDate")) {
        bundle.getString("approvalDate")
      } else {
        throw IllegalArgumentException("Required argument \"approvalDate\" is missing and does not have an android:defaultValue")
      }

      return InboxTimesheetApprovalFragmentArgs(groupId, approvalDate)
    }
  }
}
