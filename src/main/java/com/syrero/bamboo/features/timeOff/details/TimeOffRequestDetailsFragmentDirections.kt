package com.syrero.bamboo.features.timeOff.details

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.Approver
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest
import java.io.Serializable
import navigation.NavGraphDirections
import r3.a_2
import r3.x

class TimeOffRequestDetailsFragmentDirections private constructor() {
    /**
     * As a data class, two actions built from equal ids compare equal.
     */
    private data class ActionTimeOffRequestDetailsFragmentToAddTimeOffCommentFragment(
        private val employeeId: String,
        private val requestId: String
    ) : x {

        override fun a() = R.id.toAddTimeOffComment

        override fun c(): Bundle {
            val result = Bundle()
            result.putString("employeeId", this.employeeId)
            result.putString("requestId", this.requestId)
            return result
        }
    } //TimeOffRequestDetailsFragmentDirections.ActionTimeOffRequestDetailsFragmentToAddTimeOffCommentFragment

    private data class ActionTimeOffRequestDetailsFragmentToAmountBreakdownFragment(
        private val timeOffRequest: TimeOffRequest
    ) : x {

        override fun a() = R.id.toAmountBreakdown

        override fun c(): Bundle {
            val result = Bundle()
            // The check runs on the declared class, so every instance takes the same branch; if
            // the type is neither Parcelable nor Serializable, building the bundle throws rather
            // than navigating.
            if (Parcelable::class.java.isAssignableFrom(TimeOffRequest::class.java)) {
                result.putParcelable(
                    "timeOffRequest",
                    this.timeOffRequest as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(TimeOffRequest::class.java)) {
                result.putSerializable(
                    "timeOffRequest",
                    this.timeOffRequest as Serializable
                )
            } else {
                throw UnsupportedOperationException(TimeOffRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    } //TimeOffRequestDetailsFragmentDirections.ActionTimeOffRequestDetailsFragmentToAmountBreakdownFragment

    private data class ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment(
        private val requests: Array<OverlappingTimeOffRequest>
    ) : x {

        override fun a() = R.id.toWhosOutBreakdown

        override fun c() = Bundle().apply {
            // The array goes into the bundle under "requests"; an empty array still yields that
            // entry.
            putParcelableArray("requests", this@ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment.requests)
        }
    } //TimeOffRequestDetailsFragmentDirections.ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment

    companion object {

        /**
         * approvers may be null and is passed on unchanged to the global action.
         */
        fun actionToTimeOffApprovers(requestId: Int, approvers: Array<Approver>?, isGroupView: Boolean): x {
            return NavGraphDirections.actionGlobalTimeOffApprovers(requestId, approvers, isGroupView)
        } //TimeOffRequestDetailsFragmentDirections.actionToTimeOffApprovers



        fun actionToAddComment(employeeId: String, requestId: String): x {
            return ActionTimeOffRequestDetailsFragmentToAddTimeOffCommentFragment(employeeId, requestId)
        }

        fun actionToPreviousScreen(): x {
            // Carries only the destination id and no arguments.
            return a_2(R.id.toPreviousScreen)
        }

        fun actionToAmountBreakdown(timeOffRequest: TimeOffRequest): x {
            return ActionTimeOffRequestDetailsFragmentToAmountBreakdownFragment(timeOffRequest)
        }

        fun actionToWhosOutBreakdown(requests: Array<OverlappingTimeOffRequest>): x {
            return ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment(requests)
        }
    }
}
