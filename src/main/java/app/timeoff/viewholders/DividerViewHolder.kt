/*
 * Holds a divider row view for the list; it binds no data.
 */
package app.timeoff.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object
}
