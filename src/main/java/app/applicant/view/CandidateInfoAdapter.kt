/*
 * Shows CandidateInfoField rows in a RecyclerView, picking an info, drill or header holder from
 * each field's type and reporting taps through listener. getItemViewType and onCreateViewHolder
 * agree through each holder's viewTypeId. onBindViewHolder binds the row first and then wires
 * clicks. A message tap passes a copy whose action is MESSAGE, and other taps pass the stored
 * field.
 */
package app.applicant.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.applicants.CandidateInfoField
import app.applicants.HistoryEventType
import app.applicants.InfoPanelType

class CandidateInfoAdapter(
    private val fields: List<CandidateInfoField>,
    private val listener: (CandidateInfoField) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val infalter = LayoutInflater.from(parent.context)
        return when (viewType) {
            InfoViewHolder.viewTypeId -> {
                val view = infalter.inflate(InfoViewHolder.layoutId, parent, false)
                InfoViewHolder(view)
            }
            DrillViewHolder.viewTypeId -> {
                val view = infalter.inflate(DrillViewHolder.layoutId, parent, false)
                DrillViewHolder(view)
            }
            else -> {
                // Any view type other than info or drill falls back to a header row.
                val view = infalter.inflate(HeaderViewHolder.layoutId, parent, false)
                HeaderViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return fields.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoViewHolder) {
            holder.bindCandidateInfo(fields[position])
            if (fields[position].action != null) {
                // Visibility is read after bindCandidateInfo has set it, so these two steps must
                // stay in this order; a hidden icon gets no listener.
                if(holder.binding.icon.visibility == View.VISIBLE) {
                    holder.binding.icon.setOnClickListener { onInfoItemClicked(position) }
                }
                if(holder.binding.actionIcon.visibility == View.VISIBLE) {
                    holder.binding.actionIcon.setOnClickListener { onMessageItemClicked(position) }
                }
            }
        } else if (holder is DrillViewHolder){
            holder.bindDrill(fields[position])
            // The whole drill row is the tap target.
            holder.itemView.setOnClickListener{onDrillItemClicked(position)}
        } else if (holder is HeaderViewHolder){
            holder.bindHeader(fields[position].label)
        }
    }

    private fun onMessageItemClicked(position: Int) {
        // Works on a copy so the item in fields keeps its own action for later binds.
        val info = fields[position].copy()
        info.action = HistoryEventType.MESSAGE
        listener(info)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so each InfoPanelType value needs a branch here.
        return when (fields[position].type) {
            InfoPanelType.DRILL -> DrillViewHolder.viewTypeId
            InfoPanelType.INFO -> InfoViewHolder.viewTypeId
            InfoPanelType.HEADER -> HeaderViewHolder.viewTypeId
        }
    }

    private fun onInfoItemClicked(position: Int){
        listener(fields[position])
    }

    private fun onDrillItemClicked(position: Int){
        listener(fields[position])
    }
}
