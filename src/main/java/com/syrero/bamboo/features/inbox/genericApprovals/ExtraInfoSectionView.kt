/*
 * Shows an approval's status section as two icon rows: a request line naming the requester and
 * request date, and an approver line whose wording depends on how many approvers remain and
 * whether the current user is the approver. Callers choose one of two public bind methods, one
 * driven by approved and waiting counts and one by a single alternate count. Both set the request
 * line and clock icon, then build a SpannableString, mostly through buildApproverText, and may
 * make part of it tappable in the company color with the config's click listener. The first row's
 * visibility is set as a side effect inside buildApproverText and the bind methods, so it reflects
 * whichever bind ran last.
 */
package com.syrero.bamboo.features.inbox.genericApprovals

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import approvals.ExtraInfoSectionViewConfig
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import app.ui.binding.IconRowsBinding
import app.util.formatMonthDayYear
import app.util.makeClickable

class ExtraInfoSectionView : LinearLayout {

    /**
     * Views of the inflated icon rows layout, attached to this view; every constructor sets it, so
     * it exists before any bind call.
     */
    private val binding: IconRowsBinding

    /**
     * Each constructor inflates the same layout and forces vertical stacking, so the view behaves
     * the same whether built in code or from XML.
     */
    constructor(context: Context) : super(context) {
        binding = IconRowsBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = IconRowsBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = IconRowsBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL
    }

    /*
     * Builds the approver text for the current approver situation.
     * @param waitingForApprovalCount The number of approvers the approval is waiting on.
     * @param singleApproverName The name of the waitingForApprovalCount == 1 approver.  Unused for other counts.
     * @param isApproverMe True if the user is the current approver.
     * @return The approver text, and the approver count string to highlight (null unless the general text is used).
     */
    private fun buildApproverText(
        waitingForApprovalCount: Int?,
        singleApproverName: String?,
        isApproverMe: Boolean,
    ) : Pair<SpannableString, String?> {
        // Only the general branch sets formatArg; callers pass it to makeClickable as the
        // substring to highlight, so the single and zero cases get no highlighted count.
        val formatArg: String?
        val usefulText: SpannableString

        // Single approver remaining - specific text strings.
        if (waitingForApprovalCount == 1) {
            // The wording for the current user ignores singleApproverName; the other wording
            // inserts it as a format argument, which may be null.
            usefulText = if (isApproverMe) {
                SpannableString(context.getString(R.string.single_approver_is_me))
            } else {
                SpannableString(
                    context.getString(
                        R.string.single_approver_is_not_me,
                        singleApproverName
                    )
                )
            }
            binding.firstRow.visibility = View.VISIBLE
            formatArg = null

            // Zero approvers remaining.  Don't show.
        } else if (waitingForApprovalCount == 0) {
            // Hides the approver row and returns empty text, so a caller that still sets
            // firstLabel writes an empty label.
            binding.firstRow.visibility = View.GONE
            formatArg = null
            usefulText = SpannableString("")

            // 2+ or unknown approvers remaining - general text.
        } else {
            // A null count also lands here. Example: a count of 3 yields the approval_required
            // text, a space, then the approver_count text built from "3", and that count text is
            // returned as formatArg.
            binding.firstRow.visibility = View.VISIBLE
            val notWaitingFormat = context.getString(R.string.approval_required)
            formatArg = context.getString(R.string.approver_count, waitingForApprovalCount.toString())
            usefulText = SpannableString(notWaitingFormat + " " + formatArg)
        }
        return Pair(usefulText, formatArg)
    }

    /**
     * Sets the leading icon image and color.
     */
    private fun setupStatusIcon() {
        binding.leadingIcon.setImage(context.getDrawable(R.drawable.icon_clock))
        binding.leadingIcon.setImageTint(context.getColor(R.color.system_color1))
    }

    /**
     * Sets the request info line and trailing icon.
     */
    private fun setupRequestInfoLine(requestText: String) {
        binding.secondLabel.text = requestText
        binding.trailingIcon.setImage(context.getDrawable(R.drawable.user_badge_2))
        binding.trailingIcon.setImageTint(context.getColor(R.color.system_color1))
    }

    /**
     * Binds the status section using the already approved and waiting approver counts.
     */
    fun bindApprovalCounts(config: ExtraInfoSectionViewConfig) {
        // A missing requested date leaves dateStr null, and it is still passed as a format
        // argument.
        val dateStr = config.requestedDate?.let { it.formatMonthDayYear() }
        val requestLineText = context.getString(R.string.format_requested_by_name_on_date, config.requester?.displayName, dateStr)

        setupRequestInfoLine(requestLineText)
        setupStatusIcon()

        val colorThis: SpannableString
        // When the user is the approver, the counts are ignored and the fixed single-approver
        // wording is shown with no link; calling buildApproverText with 1 also makes the first row
        // visible.
        if (config.isApproverMe == true) {
            colorThis = buildApproverText(1, null, true).first
        } else if (config.approverCounts?.alreadyApprovedCount == 0) {
            // Reached only when approverCounts is non-null, because the comparison with 0 fails
            // for null, so its waiting count is read directly. With one waiting approver the
            // returned link text is null, so an empty string goes to makeClickable.
            val (clickableText, linkText) = buildApproverText(
                config.approverCounts.waitingForApprovalCount,
                config.singleApproverName,
                false
            )
            colorThis = SpannableString(clickableText).makeClickable(
                linkText.orEmpty(),
                CompanyStore.getCompanyColor(),
                config.approverCountClickListener
            )
        } else {
            // Covers approverCounts being null or at least one approver having already approved.
            // Example: 2 approved and 1 waiting gives the approved phrase, a space and the waiting
            // phrase, and only the waiting phrase is made clickable. This branch does not change
            // firstRow visibility.
            val alreadyApprovedString =
                context.getString(R.string.approver_count_approved, config.approverCounts?.alreadyApprovedCount.toString())

            val secondHalfString = context.getString(R.string.approver_count_waiting, config.approverCounts?.waitingForApprovalCount.toString())
            val linkThis = alreadyApprovedString + " " + secondHalfString
            colorThis = SpannableString(linkThis).makeClickable(
                clickableString = secondHalfString,
                clickableColor = CompanyStore.getCompanyColor(),
                clickListener = config.approverCountClickListener
            )
        }

        // LinkMovementMethod lets clickable spans in the label respond to taps; it is set on every
        // path, including those whose text has no clickable part.
        binding.firstLabel.movementMethod = LinkMovementMethod()
        binding.firstLabel.text = colorThis
    }

    /**
     * Binds the status section using the alternate approver count.
     */
    fun bindWaitingCount(config: ExtraInfoSectionViewConfig) {
        // Starts empty so the zero case writes an empty label.
        var colorThis = SpannableString("")

        val dateStr = config.requestedDate?.let { it.formatMonthDayYear() }
        val requestLineText =
            context.getString(R.string.format_requested_by_name_on_date, config.requester?.displayName, dateStr)

        setupRequestInfoLine(requestLineText)
        setupStatusIcon()

        // A null alternate count skips the whole approver block, leaving the label text, movement
        // method and row visibility from any earlier bind.
        val numApproversWaitingOn = config.altApproverCount?.toInt()
        if (numApproversWaitingOn != null) {
            when (numApproversWaitingOn) {
                0 -> {
                    binding.firstRow.visibility = View.GONE
                }
                else -> {
                    binding.firstRow.visibility = View.VISIBLE
                    val (clickableText, linkText) = buildApproverText(
                        numApproversWaitingOn,
                        config.singleApproverName,
                        config.isApproverMe == true
                    )
                    // One waiting approver gets plain text with no link, even when the user is not
                    // the approver; two or more get the approver count phrase linked to the click
                    // listener.
                    colorThis = if (numApproversWaitingOn == 1) {
                        clickableText
                    } else {
                        SpannableString(clickableText).makeClickable(
                            linkText.orEmpty(),
                            CompanyStore.getCompanyColor(),
                            config.approverCountClickListener
                        )
                    }
                }
            }
            binding.firstLabel.movementMethod = LinkMovementMethod()
            binding.firstLabel.text = colorThis
        }
    }
}
