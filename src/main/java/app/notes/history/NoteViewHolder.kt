/*
 * Renders one hiring-history event as a row in a timeline. bind picks the first non-null event in
 * the wrapper, stores the candidate name, and then calls bindHeader and then bindDetails on that
 * event. bindHeader fills the user and comment line, the date and the icon tint, and resets the
 * rating and title visibility. bindDetails then fills the title and icon by event type and may
 * override that visibility for ratings or hide the user line for signed and cancelled offers. That
 * order matters: bindDetails relies on bindHeader's reset and on candidateName already being set.
 */
package app.notes.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NoteItemBinding
import hiring.AppStrings
import hiring.IconRes
import app.util.DateUtils
import app.util.setSpanDefaultFont
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.ats.notes.HistoryWrapper
import com.syrero.android.models.ats.notes.NotesInfo
import com.syrero.android.repositories.HiringEventType
import com.syrero.android.models.ats.notes.ApplyInfo
import com.syrero.android.models.ats.notes.OfferCancelledInfo
import com.syrero.android.models.ats.notes.OfferRevisionSentInfo
import com.syrero.android.models.ats.notes.OfferSentInfo
import com.syrero.android.models.ats.notes.OfferSignedInfo
import com.syrero.android.models.ats.notes.RatingInfo
import com.syrero.android.models.ats.notes.SimpleMoveInfo
import com.syrero.android.models.ats.notes.StatusInfo

class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: NoteItemBinding = NoteItemBinding.bind(view)
    /**
     * Replaced on every bind. Only the offer-sent and revision-sent titles read it, falling back
     * to "applicant" when it is null.
     */
    private var candidateName: String? = null

    /**
     * Each view touched here is explicitly shown or hidden, so a reused row does not keep the
     * previous event's visibility.
     */
    private fun bindHeader(info: NotesInfo?) {
        binding.ratingContainer.visibility = View.GONE
        binding.cellTitle.visibility = View.VISIBLE

        // The id is compared in its integer form, case-insensitively, against the current employee
        // id. On a match, the current-user label replaces the display name. Without a display
        // name, the whole line is hidden even if a comment exists.
        info?.changedByUser?.displayName?.let { user ->
            val name = info.changedByUser?.id?.let { userId ->
                if (userId.toInt().toString().equals(EmployeeController.getCurrentUserId(), ignoreCase = true))
                    BambooApplication.instance().getString(AppStrings.currentUserLabel) else user
            } ?: user
            binding.cellSubTitle1Label.text = name
            // A comment, when present, follows the user's name
            info.commentInfo?.comment?.let { comment ->
                binding.cellSubTitle1Label.text = "$name $comment"
                // Only the name part is passed to setSpanDefaultFont, not the comment that follows
                // it.
                binding.cellSubTitle1Label.setSpanDefaultFont(name)
            }
            binding.cellSubTitle1Label.visibility = View.VISIBLE
        } ?: run { binding.cellSubTitle1Label.visibility = View.GONE }

        // The date is formatted by DateUtils.notesTime. A missing date hides the label instead of
        // leaving old text.
        info?.dateChanged?.let { date ->
            binding.dateLabel.text = DateUtils.notesTime(date)
            binding.dateLabel.visibility = View.VISIBLE
        } ?: run { binding.dateLabel.visibility = View.GONE }

        // The company color tint applies to every row, whatever icon bindDetails sets afterward.
        binding.iconView.setImageTint(CompanyController.getCompanyColor())
    }

    private fun bindDetails(info: NotesInfo?) {
        // With no info or no type, the title text and icon are cleared and only the header is
        // bound.
        val type = info?.type ?: run {
            binding.cellTitle.text = ""
            binding.iconView.setImage(0)
            return
        }
        when (type) {

            HiringEventType.APPLY -> {
                val apply = info as? ApplyInfo
                // A null flag or a failed cast both fall through to the "applied" wording.
                if (apply?.isManuallyAdded ?: false) {
                    binding.cellTitle.text = itemView.context.getString(AppStrings.applicantAddedManually, apply?.job?.title?.label)
                } else {
                    binding.cellTitle.text = itemView.context.getString(AppStrings.applicantApplied, apply?.job?.title?.label)
                }
                binding.cellTitle.setSpanDefaultFont(apply?.job?.title?.label ?: "")
                binding.iconView.setImage(IconRes.applyIcon)
            }
            HiringEventType.STATUS -> {
                val status = info as? StatusInfo
                binding.cellTitle.text = itemView.context.getString(AppStrings.statusChanged, status?.label)
                binding.cellTitle.setSpanDefaultFont(status?.label ?: "")
                binding.iconView.setImage(IconRes.statusIcon)
            }
            HiringEventType.HIRE -> {
                binding.cellTitle.text = itemView.context.getString(AppStrings.hired)
                binding.iconView.setImage(IconRes.hireIcon)
            }
            HiringEventType.RATING -> {
                // With a rating, the star bar takes the title's place. Without one, the title
                // stays visible as bindHeader left it.
                if (info is RatingInfo) {
                    info.rating?.let {
                        binding.ratingBar.setRating(it.toInt())
                        binding.ratingContainer.visibility = View.VISIBLE
                        binding.cellTitle.visibility = View.GONE
                    }
                }
                binding.iconView.setImage(IconRes.ratingIcon)
            }
            HiringEventType.MOVE -> {
                val move = info as? SimpleMoveInfo
                // Both the source and destination job titles get the span, and each falls back to
                // "" when missing.
                binding.cellTitle.text = itemView.context.getString(AppStrings.applicantMoved, move?.movedFrom?.job?.title?.label, move?.movedTo?.job?.title?.label)
                binding.cellTitle.setSpanDefaultFont(move?.movedFrom?.job?.title?.label ?: "")
                binding.cellTitle.setSpanDefaultFont(move?.movedTo?.job?.title?.label ?: "")
                binding.iconView.setImage(IconRes.moveIcon)
            }
            HiringEventType.OFFER_REVISION_SENT -> {
                val offer = info as? OfferRevisionSentInfo
                val email = offer?.email
                // Because email came from offer, a non-null email means offer is non-null here,
                // which is why offer.job needs no safe call.
                if (email != null) {
                    binding.cellTitle.text = itemView.context.getString(AppStrings.offerRevisionSentWithEmail, candidateName ?: "applicant", email, offer.job?.title?.label ?: "")
                } else {
                    binding.cellTitle.text = itemView.context.getString(AppStrings.offerRevisionSent, candidateName ?: "applicant", offer?.job?.title?.label ?: "")
                }
                binding.cellTitle.setSpanDefaultFont(offer?.job?.title?.label ?: "")
                binding.iconView.setImage(IconRes.offerSentIcon)
            }
            HiringEventType.OFFER_SENT -> {
                val offer = info as? OfferSentInfo
                val email = offer?.email
                if (email != null) {
                    binding.cellTitle.text = itemView.context.getString(AppStrings.offerSentWithEmail, candidateName ?: "applicant", email, offer.job?.title?.label ?: "")
                } else {
                    binding.cellTitle.text = itemView.context.getString(AppStrings.offerSent, candidateName ?: "applicant", offer?.job?.title?.label ?: "")
                }
                binding.cellTitle.setSpanDefaultFont(offer?.job?.title?.label ?: "")
                binding.iconView.setImage(IconRes.offerSentIcon)
            }
            HiringEventType.OFFER_SIGNED -> {
                val offer = info as? OfferSignedInfo
                binding.cellTitle.text = itemView.context.getString(AppStrings.offerSigned, offer?.job?.title?.label ?: "")
                binding.cellTitle.setSpanDefaultFont(offer?.job?.title?.label ?: "")
                // Signed and cancelled offers hide the user line that bindHeader may have just
                // shown, leaving only the title, date and icon.
                binding.cellSubTitle1Label.visibility = View.GONE
                binding.iconView.setImage(IconRes.offerSignedIcon)
            }
            HiringEventType.OFFER_CANCELLED -> {
                val offer = info as? OfferCancelledInfo
                binding.cellTitle.text = itemView.context.getString(AppStrings.offerCancelled, offer?.job?.title?.label ?: "")
                binding.cellTitle.setSpanDefaultFont(offer?.job?.title?.label ?: "")
                binding.cellSubTitle1Label.visibility = View.GONE
                binding.iconView.setImage(IconRes.offerCancelledIcon)
            }
            else -> {
                // Unknown event types clear the icon but leave the title text unchanged.
                binding.iconView.setImage(0)
            }
        }
    }

    /**
     * A first row gets 30 px of top padding. A last row hides the timeline line.
     */
    fun bind(wrapper: HistoryWrapper?, isLast: Boolean, candidateName: String?, isFirst: Boolean) {
        binding.root.setPadding(0, if(isFirst) 30 else 0, 0, 0)
        this.candidateName = candidateName
        binding.timelineLine.visibility = if (isLast) View.GONE else View.VISIBLE
        // Only the first non-null event in this order is shown. If a wrapper holds both apply and
        // rate, only apply appears. If every field is null, the subtitle and date are hidden and
        // the title and icon are cleared.
        val info = wrapper?.apply
            ?: wrapper?.rate
            ?: wrapper?.status_change
            ?: wrapper?.hire
            ?: wrapper?.offer_revision_sent
            ?: wrapper?.offer_sent
            ?: wrapper?.offer_signed
            ?: wrapper?.move
            ?: wrapper?.offer_cancelled
        bindHeader(info)
        bindDetails(info)
    }
}
