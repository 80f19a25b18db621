/*
 * Builds navigation actions out of the time-off request details screen. Each action is either a
 * private data class that implements NavDirections and packs its arguments into a fresh Bundle
 * each time they are read, or an argument-free ActionOnlyNavDirections, or one forwarded to shared
 * NavGraphDirections builders. Callers reach all of them through companion functions and never
 * through the private classes.
 */
package com.syrero.bamboo.features.timeOff.details

import com.syrero.android.models.timeOff.TimeOffRequest
import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.Approver
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest
import java.io.Serializable
import app.navigation.NavGraphDirections
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class TimeOffRequestDetailsFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with equal ids compare equal, which lets equal actions be
     * treated as the same.
     */
    private data class ActionTimeOffRequestDetailsFragmentToAddTimeOffCommentFragment(
        private val employeeId: String,
        private val requestId: String
    ) : NavDirections {

        override val actionId: Int get() = R.id.toAddTimeOffComment

        /**
         * The keys "employeeId" and "requestId" must match the argument names the target
         * destination reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("employeeId", this.employeeId)
            result.putString("requestId", this.requestId)
            return result
        }
    } //TimeOffRequestDetailsFragmentDirections.ActionTimeOffRequestDetailsFragmentToAddTimeOffCommentFragment

    private data class ActionTimeOffRequestDetailsFragmentToAmountBreakdownFragment(
        private val timeOffRequest: TimeOffRequest
    ) : NavDirections {

        override val actionId: Int get() = R.id.toAmountBreakdown

        override val arguments: Bundle get() {
            val result = Bundle()
            // The type is tested at runtime on every read; Parcelable wins if TimeOffRequest
            // implements both interfaces.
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
                // Failure surfaces only when arguments are read during navigation, not when the
                // action object is built.
                throw UnsupportedOperationException(TimeOffRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    } //TimeOffRequestDetailsFragmentDirections.ActionTimeOffRequestDetailsFragmentToAmountBreakdownFragment

    /**
     * Equality of this data class uses the array reference, not its contents, since Kotlin arrays
     * do not override equals.
     */
    private data class ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment(
        private val requests: Array<OverlappingTimeOffRequest>
    ) : NavDirections {

        override val actionId: Int get() = R.id.toWhosOutBreakdown

        /**
         * The qualified this points at the action instance, because inside apply a bare this would
         * be the Bundle.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putParcelableArray("requests", this@ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment.requests)
        }
    } //TimeOffRequestDetailsFragmentDirections.ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment

    companion object {

        /**
         * approvers may be null and is handed on unchanged to the shared builder.
         */
        fun actionToTimeOffApprovers(requestId: Int, approvers: Array<Approver>?, isGroupView: Boolean) : NavDirections {
            return NavGraphDirections.createRequestApprovers(requestId, approvers, isGroupView)
        } //TimeOffRequestDetailsFragmentDirections.actionToTimeOffApprovers



        fun actionToAddComment(employeeId: String, requestId: String) : NavDirections {
            return ActionTimeOffRequestDetailsFragmentToAddTimeOffCommentFragment(employeeId, requestId)
        }

        /** The bypass screen, which asks whether to pass over the approvers still to answer. */
        fun toInbox() : NavDirections {
            // Carries only the action id, so the destination gets no arguments from this screen.
            return ActionOnlyNavDirections(R.id.toInbox)
        }

        fun actionToPreviousScreen() : NavDirections {
            return ActionOnlyNavDirections(R.id.toPreviousScreen)
        }

        /**
         * The request object itself goes into the Bundle, so it must be Parcelable or
         * Serializable.
         */
        fun actionToAmountBreakdown(timeOffRequest: TimeOffRequest) : NavDirections {
            return ActionTimeOffRequestDetailsFragmentToAmountBreakdownFragment(timeOffRequest)
        }

        fun actionToWhosOutBreakdown(requests: Array<OverlappingTimeOffRequest>) : NavDirections {
            return ActionTimeOffRequestDetailsFragmentToWhosOutBreakdownFragment(requests)
        }
    }
}
