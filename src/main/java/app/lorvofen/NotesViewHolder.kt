/*
 * Fills one recycled row of the notes list from a NotesInfo, which may be a plain comment, a
 * reply, or a rating, status or move entry. bind first hides the type-specific layouts and resets
 * colours and icon, then sets the date, avatar and comment text. Last, it reveals only the section
 * that matches the runtime subtype. Reply rows get a smaller avatar, an indent and a different
 * divider inset, all sized in dp against the system display density. The static formatComment
 * builds the bold author prefix and can be called without a holder.
 */
package app.lorvofen

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import accessibility.HtmlUtils
import accessibility.SpanClickMovementMethod
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommentBinding
import hiring.AppStrings
import hiring.IconRes
import hiring.NavigationIds
import app.util.loadImage
import app.util.notesTime
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.ats.notes.CommentInfo
import com.syrero.android.models.ats.notes.RatingInfo
import com.syrero.android.models.ats.notes.SimpleMoveInfo
import com.syrero.android.models.ats.notes.StatusInfo
import com.syrero.android.models.ats.notes.NotesInfo
import com.syrero.bamboodata.models.files.FileInfo
import java.util.Date

/**
 * fileClickListener is handed to the attached-files view each time a comment is bound.
 */
class NotesViewHolder(itemView: View, private val fileClickListener: (FileInfo) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val binding: CommentBinding = CommentBinding.bind(itemView)

    /**
     * Exposed so code outside the holder can reach the reply controls, which bindComment shows
     * only on a thread's final reply.
     */
    val replyGroup: RelativeLayout
        get() = binding.replyGroup

    fun bind(notesInfo: NotesInfo?) {
        // Rows are reused, so every optional section is hidden first and a status or rating from a
        // previous item cannot linger.
        hideOptionalViews()
        binding.employeeImage.setImageTint(CompanyController.getCompanyColor())
        binding.employeeImage.setImage(IconRes.DEFAULT_ICON)
        binding.name.setTextColor(CompanyController.getCompanyColor())
        binding.comment.setLinkTextColor(CompanyController.getCompanyColor())

        notesInfo?.let {
            bindDate(it.dateChanged, it.commentInfo?.edited)
            binding.avatarImage.loadImage(it.changedByUser?.avatar)
            it.commentInfo?.let { comment ->
                bindComment(comment, it.changedByUser)
            }
            // A NotesInfo of none of these subtypes keeps all three sections hidden.
            when (it) {
                is RatingInfo -> bindRating(it)
                is StatusInfo -> bindStatus(it)
                is SimpleMoveInfo -> bindMove(it)
            }
        }

        // Setting a movement method makes a TextView clickable and long-clickable, so the two
        // flags are cleared afterwards. Links stay tappable through the movement method.
        binding.comment.movementMethod = SpanClickMovementMethod()
        binding.comment.isClickable = false
        binding.comment.isLongClickable = false
    }

    private fun bindDate(date: Date?, edited: Boolean?) {
        // Only an explicit true adds the label. False or null leaves an empty string after the
        // space.
        val editedLabel = if (edited == true) {
            itemView.context.getString(AppStrings.EDITED_LABEL)
        } else {
            ""
        }
        binding.time.text = "${date?.notesTime().toString()} $editedLabel"
    }

    private fun bindComment(commentInfo: CommentInfo, changedByUserInfo: EmployeeInfo?) {
        binding.comment.text = formatComment(itemView.context, commentInfo.comment, changedByUserInfo)
        binding.files.setFiles(commentInfo.files, this.fileClickListener)
        applyCommentLayout(commentInfo, commentInfo.isReply)
        if (commentInfo.isFinalReply) {
            binding.replyGroup.visibility = View.VISIBLE
        } else {
            binding.replyGroup.visibility = View.GONE
        }
    }

    private fun applyCommentLayout(commentInfo: CommentInfo, isReply: Boolean) {
        val imageSizeDp = if (isReply) 30 else 40
        // Converts dp to pixels with the system density, truncating the result. At density 2.0 a
        // reply avatar is 60 px, a root avatar 80 px, and the right margin 24 px.
        val imageSizePx = (imageSizeDp * Resources.getSystem().displayMetrics.density).toInt()
        val imageSizeParams = RelativeLayout.LayoutParams(imageSizePx, imageSizePx)
        imageSizeParams.setMargins(0, 0, (12 * Resources.getSystem().displayMetrics.density).toInt(), 0)
        binding.avatarImage.layoutParams = imageSizeParams

        val startMarginDp = if (isReply) 56 else 0
        val startMarginPx = (startMarginDp * Resources.getSystem().displayMetrics.density).toInt()
        val replyContainerParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        replyContainerParams.setMargins(startMarginPx, 0, 0, 0)
        binding.commentAndReplyGroup.layoutParams = replyContainerParams

        // A reply that ends its thread gets a divider starting at the edge, other replies get a 46
        // dp inset, and root comments get 56 dp.
        val dividerStartMarginDp = when {
            isReply && commentInfo.isFinalReply -> 0
            isReply -> 46
            else -> 56
        }
        val dividerStartMarginPx = (dividerStartMarginDp * Resources.getSystem().displayMetrics.density).toInt()
        val dividerMargin = (12 * Resources.getSystem().displayMetrics.density).toInt()
        val dividerHeightPx = (1 * Resources.getSystem().displayMetrics.density).toInt()
        val dividerParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeightPx)
        dividerParams.setMargins(dividerStartMarginPx, dividerMargin, 0, 0)
        dividerParams.addRule(RelativeLayout.BELOW, NavigationIds.COMMENT_BODY)
        binding.divider.layoutParams = dividerParams
        // A root comment shows the divider only when it has a known, empty list of replies
        if (!isReply && commentInfo.replies?.isEmpty() == true) {
            binding.divider.visibility = View.VISIBLE
        } else if (!isReply) {
            binding.divider.visibility = View.GONE
        }
    }

    private fun hideOptionalViews() {
        binding.ratingLayout.visibility = View.GONE
        binding.statusLayout.visibility = View.GONE
        binding.moveLayout.visibility = View.GONE
    }

    private fun bindStatus(statusInfo: StatusInfo) {
        binding.statusLayout.visibility = View.VISIBLE
        binding.statusName.text = statusInfo.label
    }

    private fun bindRating(ratingInfo: RatingInfo) {
        binding.ratingLayout.visibility = View.VISIBLE
        // A missing rating shows zero stars.
        binding.ratingBar.rating = ratingInfo.rating?.toFloat() ?: 0f
    }

    private fun bindMove(movedInfo: SimpleMoveInfo) {
        binding.moveLayout.visibility = View.VISIBLE

        // Job titles are HTML-escaped before being wrapped in bold tags, so markup characters in a
        // title render as text.
        val moveMessage = "Moved from <b>${htmlText(movedInfo.movedFrom.job?.title?.label)}</b>" +
                " to <b>${htmlText(movedInfo.movedTo.job?.title?.label)}</b>"
        binding.moveLayout.text = HtmlUtils.toSpanned(moveMessage)
    }

    companion object {
        /**
         * Prefixes the comment with the bold author name, separated by two spaces. The 'you' label
         * replaces the name when the author's id matches the current user id, ignoring case. The
         * comment itself is inserted unescaped, so it is parsed as HTML. Without an author id the
         * raw comment is returned, and if parsing yields null the raw comment is used without a
         * prefix.
         */
        fun formatComment(context: Context, comment: String?, byEmployeeInfo: EmployeeInfo?): CharSequence? {
            var spanStartText: CharSequence? = comment
            byEmployeeInfo?.id?.let { employeeId ->
                val name = if (employeeId.toString().equals(EmployeeController.getCurrentUserId(), ignoreCase = true)) {
                    context.getString(AppStrings.YOU_LABEL)
                } else {
                    byEmployeeInfo.displayName
                }
                val spanned = HtmlUtils.toSpanned("<b>${htmlText(name)}</b>  $comment")
                spanStartText = spanned ?: comment
            }
            return spanStartText
        }

        private fun htmlText(text: String?): String = TextUtils.htmlEncode(text.toString())
    }
}
