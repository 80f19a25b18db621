package com.syrero.bamboo.features.timeOff

import app.comments.BaseCommentViewModel
import app.timeoff.AddCommentViewModelFactory
import app.timeoff.AddTimeOffApprovalCommentFragmentArgs
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.features.inbox.approveDeny.AddFollowUpCommentFragment

/**
 * Fragment for adding comments when approving or denying time off requests.
 * 
 * This fragment provides a comment interface with specific styling and behavior
 * based on whether the user is approving or denying the time off request.
 * Inherits from AddFollowUpCommentFragment for standardized comment handling
 * with approval-specific customization for visual indicators and messages.
 */
class AddTimeOffApprovalCommentFragment : AddFollowUpCommentFragment() {

    /** Navigation arguments providing context for approval/denial action */
    private val args: AddTimeOffApprovalCommentFragmentArgs by navArgs()

    /**
     * Builds the hint text for the comment input field.
     * 
     * @return Personalized hint text with employee's name
     */
    private fun buildHintText(): String {
        // The employee's first name is the format argument for the hint, so the hint names the
        // person whose request is being answered.
        return getString(2132017217, args.displayFirstName)
    }

    /**
     * Builds the title text based on approval or denial action.
     * 
     * @return Complete approval/denial title with request type and employee name
     */
    private fun buildTitleText(): String {
        // The same didApprove flag drives the title, icon and tint, so all three always show the
        // same outcome.
        val title = if (args.didApprove) {
            2132017300
        } else {
            2132017658
        }
        return getString(title, "", args.type.name, args.displayFirstName)
    }

    /**
     * Builds the icon resource based on approval or denial action.
     * 
     * @return Resource ID of the approve icon or the deny icon
     */
    private fun buildIconRes(): Int {
        return if (args.didApprove) {
            2131231245
        } else {
            2131231244
        }
    }

    /**
     * Builds the tint color based on approval or denial action.
     * 
     * @return Resource ID of the approve tint or the deny tint
     */
    private fun buildTintColor(): Int {
        return if (args.didApprove) {
            2131100505
        } else {
            2131100521
        }
    }

    /**
     * Builds the view model factory for time off approval comment creation.
     * 
     * @return Factory instance configured with employee info and request ID
     */
    private fun buildViewModelFactory(): ViewModelProvider.Factory {
        // Uses the same factory as the plain time off comment screen; employeeId and requestId
        // identify the request the comment is attached to.
        return AddCommentViewModelFactory(args.employeeId, args.requestId)
    }

    // Properties that override parent class with built implementations
    private val hint: String by lazy { buildHintText() }
    /**
     * Each value is built once, on first access, and then kept for the fragment's lifetime.
     * Reading navArgs lazily waits until the fragment's arguments exist.
     */
    private val title: String by lazy { buildTitleText() }
    private val icon: Int by lazy { buildIconRes() }
    private val iconTint: Int by lazy { buildTintColor() }

    override fun getHintText(): String = hint
    override fun getTitleText(): String = title
    override fun getIconRes(): Int = icon
    override fun getIconTintRes(): Int = iconTint

    /** Fragment-scoped view model created by the approval comment factory */
    override val commentViewModel: BaseCommentViewModel by viewModels { buildViewModelFactory() }
}
