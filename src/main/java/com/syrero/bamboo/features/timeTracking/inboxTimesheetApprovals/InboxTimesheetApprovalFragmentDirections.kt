/*
 * Builds the navigation action that carries a TimeSheetEmployeeInfoWrapper from the inbox approval
 * screen to the multi-employee approval screen. The outer constructor and the action class are
 * both private, so callers can only get the action through actionToMultiEmployeeApproval and see
 * it as a plain NavDirections.
 */
package com.syrero.bamboo.features.timeTracking.inboxTimesheetApprovals

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import java.io.Serializable

class InboxTimesheetApprovalFragmentDirections private constructor() {
  private class ActionToMultiEmployeeApproval(
    val timeSheetEmployeeInfo: TimeSheetEmployeeInfoWrapper
  ) : NavDirections {
    override val actionId: Int = R.id.action_inboxTimesheetApprovalFragment_to_multiEmployeeApprovalFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The payload type is checked each time arguments is read, and Parcelable is tried before
        // Serializable. A type implementing neither throws UnsupportedOperationException when
        // navigating, not when the action is created. The destination must read the value under
        // the key "timeSheetEmployeeInfo".
        if (Parcelable::class.java.isAssignableFrom(TimeSheetEmployeeInfoWrapper::class.java)) {
          result.putParcelable("timeSheetEmployeeInfo", this.timeSheetEmployeeInfo as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(TimeSheetEmployeeInfoWrapper::class.java)) {
          result.putSerializable("timeSheetEmployeeInfo",
              this.timeSheetEmployeeInfo as Serializable)
        } else {
          throw UnsupportedOperationException(TimeSheetEmployeeInfoWrapper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Equality and the hash depend only on the wrapper, so two actions carrying equal payloads
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is `InboxTimesheetApprovalFragmentDirections`.ActionToMultiEmployeeApproval) return false
      if (timeSheetEmployeeInfo != other.timeSheetEmployeeInfo) return false
      return true
    }

    override fun hashCode(): Int {
      var result = timeSheetEmployeeInfo.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionInboxTimesheetApprovalFragmentToMultiEmployeeApprovalFragment(timeSheetEmployeeInfo=" +
          "$timeSheetEmployeeInfo" + ")"
    }
  }

  companion object {
    fun actionToMultiEmployeeApproval(timeSheetEmployeeInfo: TimeSheetEmployeeInfoWrapper):
        NavDirections = ActionToMultiEmployeeApproval(timeSheetEmployeeInfo)
  }
}
