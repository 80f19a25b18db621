/*
 * Shows a fixed list of comments, one row each, inflating listitem_comment and handing each
 * comment to CommentViewHolder.
 */
package app.timeoff2

import com.syrero.bamboo.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.models.Comment

internal class CommentsAdapter(private val comments: List<Comment>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * The second parameter is the view type despite its name; there is a single type, so it is
     * ignored.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val listItem: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_comment, parent, false)
        return CommentViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = comments[position]
        // Holders are only ever created as CommentViewHolder, so this check always passes.
        if (holder is CommentViewHolder) {
            holder.bind(comment)
        }
    }
}
