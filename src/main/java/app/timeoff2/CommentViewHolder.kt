/*
 * Binds one comment into an avatar row: a text line with the commenter's name and the comment
 * body, a date line, and an avatar image. When the comment's employee id matches the current
 * employee, a localized string replaces the commenter's name.
 */
package app.timeoff2

import com.syrero.bamboo.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.AvatarRowBinding2
import app.util.formatDate
import app.util.loadImage
import app.util.setSpanDefaultFont
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.bamboodata.models.Comment

internal class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = AvatarRowBinding2.bind(view)
    private val commentText = binding.nameLabel
    private val commentDateText = binding.detailLabel
    private val commentAvatar = binding.avatarImage

    fun bind(comment: Comment) {
        val commenterName: String
        // A missing commenter name becomes an empty string, so the composed text never contains a
        // null.
        if (EmployeeController.getCurrentEmployeeId() == comment.employeeId) {
            commenterName = itemView.context.getString(R.string.your)
        } else {
            commenterName = comment.commenterName ?: ""
        }
        commentText.text =
            itemView.context.getString(R.string.comment_body, commenterName, comment.comment)
        commentText.setSpanDefaultFont(commenterName)

        // A null date still sets empty text, so a recycled row never keeps the previous comment's
        // date.
        commentDateText.text = comment.commentDate?.let { it.formatDate() } ?: ""
        // Cancels a load still running for the row's previous comment, then empties the image.
        Glide.with(itemView.context).clear(commentAvatar)
        // The image is emptied before the optional load, so a comment without a person shows no
        // avatar rather than the previous row's.
        commentAvatar.setImageDrawable(null)
        comment.person?.let {
            commentAvatar.loadImage(it.photoUrl)
        }
    }
}
