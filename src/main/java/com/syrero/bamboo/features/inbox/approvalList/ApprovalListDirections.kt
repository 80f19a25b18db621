/*
 * Exposes one navigation factory for the approval list, passing the request id, optional approvers
 * array and view flag straight to AppNavigationActions.
 */
package com.syrero.bamboo.features.inbox.approvalList

import androidx.navigation.NavDirections
import appnavigation.AppNavigationActions
import com.syrero.android.models.inbox.Approver

class ApprovalListDirections private constructor() {
  companion object {
    fun groupApprovalAction(
      requestId: Int,
      approvers: Array<Approver>?,
      isGroupView: Boolean
    ): NavDirections = AppNavigationActions.groupApprovalAction(requestId,
        approvers, isGroupView)
  }
}
