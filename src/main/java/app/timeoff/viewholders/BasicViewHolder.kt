/*
 * Holds a row view for the list without binding any data to it.
 */
package app.timeoff.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object

    private val rootView = view

}
