/*
 * Shows a list of notes in a RecyclerView, one row layout per note, and reports a tapped row's
 * note to the listener.
 */
package ixdavo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrero.bamboo.R
import com.syrero.bamboodata.models.CytaVio

class IxdaVoAdapter(
    var notes: List<CytaVio>,
    private val listener: (CytaVio) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.record_employee_note, parent, false)
        return CytaVioViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = notes[position]
        (holder as? CytaVioViewHolder)?.bind(item)
        // The listener is set again on every bind, so a reused row always reports the note it
        // currently shows.
        holder.itemView.setOnClickListener { listener.invoke(item) }
    }

    /**
     * The layout id itself is the only view type, so every position shares one row type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.record_employee_note

    override fun getItemCount(): Int = notes.size

}
