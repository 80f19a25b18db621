/*
 * Shows email templates in a recycler list with one inflated row per template. It highlights the
 * row whose id matches the preselected id, and a tap on any row passes that row's template id,
 * possibly null, to the listener.
 */
package email.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hiring.LayoutIds
import com.syrero.android.models.ats.EmailInfoV1

/**
 * A class for displaying available email templates.
 */
class EmailTemplateAdapter(
    private val templates: List<EmailInfoV1>,
    private val templateId: Int?,
    private val listener: (Int?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.emailTemplateItem, parent, false)
        return EmailTemplateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as EmailTemplateViewHolder) {
            val item = templates[position]

            // The flag must be set before bind below, because bind reads it to pick the icon and
            // title colour. A row is marked only when both ids are non-null and equal.
            templateId?.let { value ->
                item.id?.let { id ->
                    if (value == id) {
                        holder.setSelected(true)
                    }
                }
            }

            holder.itemView.setOnClickListener {
                listener(item.id)
            }
            bind(item)
        }
    }

    override fun getItemCount(): Int {
        return templates.size
    }
}
