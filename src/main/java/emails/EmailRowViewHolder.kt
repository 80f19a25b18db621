package emails

import android.content.Context
import android.text.SpannableString
import android.view.View
import app.ui.binding.EmailRowBinding
import app.util.formatRelativeTime
import app.util.notesTime
import com.syrero.android.models.ats.EmailDetails
import hiring.Drawables

/**
 * One row of a candidate's email list: who sent it, to whom (for group emails), its subject and
 * when it was sent or is scheduled to go.
 */
class EmailRowViewHolder(val itemView: View) {
    private val binding = EmailRowBinding.bind(itemView)
    private var email: EmailDetails? = null
    private var context: Context? = null

    fun bind(context: Context, email: EmailDetails?, fromName: String?, recipients: SpannableString) {
        this.context = context
        this.email = email
        binding.fromText.text = fromName
        binding.recipientsText.text = recipients
        binding.recipientsText.visibility = if (recipients.isEmpty()) View.GONE else View.VISIBLE
        binding.subjectText.text = email?.subject
        binding.dateText.text = email?.sentTimestamp?.formatRelativeTime(context)
    }

    /** A scheduled email shows the day and time it will go ("Dec 18 at 1:00 PM"); [scheduled] false shows it like a sent one. */
    fun showScheduled(scheduled: Boolean) {
        binding.statusIcon.setImage(if (scheduled) Drawables.scheduledEmailIcon else Drawables.sentEmailIcon)
        val ctx = context ?: return
        binding.dateText.text = if (scheduled) email?.scheduledFor?.notesTime() else email?.sentTimestamp?.formatRelativeTime(ctx)
    }

    fun showSent() = showScheduled(false)

    fun showDivider(show: Boolean) {
        binding.divider.visibility = if (show) View.VISIBLE else View.GONE
    }
}
