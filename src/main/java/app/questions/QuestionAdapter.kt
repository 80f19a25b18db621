/*
 * Shows an array of question-and-answer entries in a RecyclerView, one QuestionViewHolder per row,
 * and hands the file-click callback to each holder so that attachment taps reach the caller.
 */
package app.questions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.ats.QuestionAndAnswerInfo
import com.syrero.bamboodata.models.files.FileInfo

class QuestionAdapter(
    private val qaList: Array<QuestionAndAnswerInfo>,
    private val onFileClickedHandler: (FileInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates QuestionViewHolder.
        val vh = holder as QuestionViewHolder
        val question = qaList[position]
        // Incomplete entries still count in getItemCount and are only hidden, so numbering keeps
        // their slots: if index 1 is hidden, index 2 shows as 3.
        if (question.isComplete()) {
            vh.itemView.visibility = View.VISIBLE
            vh.bind(question, position + 1)
        } else {
            vh.itemView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(QuestionViewHolder.getLayoutRes(), parent, false)
        return QuestionViewHolder(view, onFileClickedHandler)
    }

    override fun getItemCount(): Int {
        return qaList.size
    }
}
