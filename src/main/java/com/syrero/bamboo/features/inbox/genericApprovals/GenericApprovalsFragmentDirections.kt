/*
 * Builds the NavDirections for the approvals screen's four outgoing routes. Two routes are private
 * classes that pack their constructor values into a Bundle under fixed keys, and the receiving
 * screens read them back by those names. The other two delegate to AppNavigationActions. Each
 * private action also has a fixed actionId, value-based equals and hashCode, and a readable
 * toString.
 */
package com.syrero.bamboo.features.inbox.genericApprovals

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import appnavigation.AppNavigationActions
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.Approver

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
public class GenericApprovalsFragmentDirections private constructor() {
  public companion object {
    public fun addCommentAction(requestId: String): NavDirections = ActionGenericApprovalsFragmentToAddApprovalCommentFragment(requestId)

    public fun bypassApproveDenyAction(
      requestId: String,
      approvalSteps: Array<ApprovalStep>,
      isApprove: Boolean
    ): NavDirections = ActionGenericApprovalsFragmentToValvoLioBypassApproveDenyFragment(requestId,
        approvalSteps, isApprove)

    public fun approvalResultAction(isApproved: Boolean, requestId: String): NavDirections =
        AppNavigationActions.requestApprovalAction(isApproved, requestId)

    public fun bypassAction(
      requestId: Int,
      approvers: Array<Approver>?,
      isGroupView: Boolean
    ): NavDirections = AppNavigationActions.groupApprovalAction(requestId, approvers,
        isGroupView)
  }

  private class ActionGenericApprovalsFragmentToAddApprovalCommentFragment(
    private val requestId: String
  ) : NavDirections {
    public override val actionId: Int = 2131361910

    /**
     * A new Bundle is built on every read, so callers cannot change the values stored in the
     * action.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("requestId", this.requestId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGenericApprovalsFragmentToAddApprovalCommentFragment) return false
      if (requestId != other.requestId) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = requestId.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionGenericApprovalsFragmentToAddApprovalCommentFragment(requestId=$requestId)"
  }

  private class ActionGenericApprovalsFragmentToValvoLioBypassApproveDenyFragment(
    private val requestId: String,
    private val approvalSteps: Array<ApprovalStep>,
    private val isApprove: Boolean
  ) : NavDirections {
    public override val actionId: Int = 2131361911

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("requestId", this.requestId)
        // putParcelableArray takes Parcelable elements, so the step array is cast to that type.
        result.putParcelableArray("approvalSteps", this.approvalSteps as Array<Parcelable>)
        result.putBoolean("isApprove", this.isApprove)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGenericApprovalsFragmentToValvoLioBypassApproveDenyFragment)
          return false
      if (requestId != other.requestId) return false
      if (approvalSteps != other.approvalSteps) return false
      if (isApprove != other.isApprove) return false
      return true
    }

    /**
     * Combines the fields with multiplier 31, hashing approvalSteps by content. For example, with
     * requestId hash h, content hash c and flag hash b, the result is 31 * (31 * h + c) + b.
     */
    public override fun hashCode(): Int {
      var result = requestId.hashCode()
      result = 31 * result + approvalSteps.contentHashCode()
      result = 31 * result + isApprove.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionGenericApprovalsFragmentToValvoLioBypassApproveDenyFragment(requestId=$requestId, approvalSteps=${approvalSteps.contentToString()}, isApprove=$isApprove)"
  }
}
