/*
 * Lists the comments of one goal. Each row shows the author's avatar, the author's name in bold
 * followed by the comment, and the formatted creation date. The row position indexes goalDetails'
 * comments, and personWithUserId looks up the author by the comment's authorUserId. A null
 * goalDetails or comment list gives zero rows.
 */
package app.goals.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CircleAvatarBinding
import app.ui.holders2.BindingViewHolder
import spans.BoldSpan
import app.util.formatDate
import com.syrero.bamboodata.BR
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo

class GoalCommentsAdapter(
    private val goalDetails: GoalDetailInfo?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CircleAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goalCommentsInfo = goalDetails?.comments?.getOrNull(position)

        val authorInfo = goalDetails?.personWithUserId(goalCommentsInfo?.authorUserId)
        val boldTitle = buildCommentText(authorInfo?.displayName, goalCommentsInfo?.text)
        val formattedDate = goalCommentsInfo?.createdAt?.formatDate()

        val bindingMap = mapOf(
            BR.boldTitleText to boldTitle,
            BR.subtitleDate to formattedDate,
            BR.imageUrl to (authorInfo?.photoUrl),
        )

        (holder as? BindingViewHolder)?.bindVariables(bindingMap)
    }

    /**
     * Joins the name and the text with one space and bolds the first authorName.length characters.
     * For example, a five-letter name gives a span from 0 to 5, which leaves the space and the
     * comment plain. With a null name the span is empty.
     */
    fun buildCommentText(authorName: String?, commentText: String?): CharSequence {

        return SpannableStringBuilder("$authorName $commentText").apply {

            // Bold the name
            setSpan(
                BoldSpan(Typeface.DEFAULT_BOLD),
                0,
                authorName?.length ?: 0,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

    }

    override fun getItemCount(): Int {
        return goalDetails?.comments?.size ?: 0
    }
}
