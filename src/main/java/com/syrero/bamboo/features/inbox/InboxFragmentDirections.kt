/*
 * Builds the navigation directions used to leave the inbox screen. The companion factories either
 * forward their arguments to AppNavigationActions or wrap them in private data classes. Those
 * classes pair a fixed action id with an arguments Bundle that is rebuilt under fixed keys each
 * time it is read. Callers hand the returned NavDirections to a NavController.
 */
package com.syrero.bamboo.features.inbox

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import appnavigation.AppNavigationActions
import com.syrero.bamboo.R

class InboxFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality, so two directions with the same taskId and flag
   * compare equal.
   */
  private data class ActionInboxFragmentToOnOffBoardingTaskFragment(
    private val taskId: String,
    private val isOnboarding: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_inboxFragment_to_onOffBoardingTaskFragment
    /**
     * The getter builds a new Bundle on every read, so changes to a returned Bundle never feed
     * back into this object.
     */
    override val arguments: Bundle
      get() {
        return Bundle().apply {
            // The keys "taskId" and "isOnboarding" are the names the destination reads its
            // arguments by.
            putString("taskId", this@ActionInboxFragmentToOnOffBoardingTaskFragment.taskId)
            putBoolean("isOnboarding", this@ActionInboxFragmentToOnOffBoardingTaskFragment.isOnboarding)
        }
      }

  }

  private data class ActionInboxFragmentToTimesheetApproval(
    private val groupId: String?,
    private val approvalDate: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_inboxFragment_to_timesheetApproval
    override val arguments: Bundle
      get() {
        return Bundle().apply {
            // Bundle.putString accepts null, so a null groupId or approvalDate is stored as a null
            // entry under its key.
            putString("groupId", this@ActionInboxFragmentToTimesheetApproval.groupId)
            putString("approvalDate", this@ActionInboxFragmentToTimesheetApproval.approvalDate)
        }
      }

  }

  companion object {
    fun requestApprovalAction(isApproved: Boolean, requestId: String):
        NavDirections = AppNavigationActions.requestApprovalAction(isApproved, requestId)

    fun feedbackAction(
      feedbackId: String,
      targetEmployeeFirstName: String,
      targetEmployeeLastName: String,
      cameFromHome: Boolean
    ): NavDirections = AppNavigationActions.feedbackAction(feedbackId,
        targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)

    fun feedbackDetailAction(
      feedbackId: String,
      targetEmployeeFirstName: String,
      targetEmployeeLastName: String,
      cameFromHome: Boolean
    ): NavDirections = AppNavigationActions.feedbackDetailAction(feedbackId,
        targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)

    fun requestTypeAction(requestId: Int, typeName: String): NavDirections =
        AppNavigationActions.requestTypeAction(requestId, typeName)

    fun inboxAction(
      seeAllView: Boolean,
      inboxId: String?,
      inboxLabel: String?
    ): NavDirections = AppNavigationActions.inboxAction(seeAllView, inboxId,
        inboxLabel)

    /**
     * Carries only the action id with no arguments, since ActionOnlyNavDirections has an empty
     * argument set.
     */
    fun defaultAction(): NavDirections = ActionOnlyNavDirections(R.id.action_inboxFragment_to_homeFragment)

    /**
     * Unlike the delegating factories above, this factory and the next build their directions
     * locally from the private classes.
     */
    fun onOffBoardingTaskAction(taskId: String, isOnboarding: Boolean): NavDirections =
        ActionInboxFragmentToOnOffBoardingTaskFragment(taskId, isOnboarding)

    fun timesheetApprovalAction(groupId: String?, approvalDate: String?): NavDirections =
        ActionInboxFragmentToTimesheetApproval(groupId, approvalDate)
  }
}
