/*
 * Lists bypassing users in a RecyclerView, building each row as a MultiLineAvatarCell in code and
 * binding the user at that position.
 */
package app.timeoff.approval

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.timeOff.BypassingUser
import com.syrero.bamboodata.sharedUI.views.MultiLineAvatarCell

internal class BypassingUserAdapter(
    private val list: List<BypassingUser>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast holds because onCreateViewHolder only makes BypassingUserViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BypassingUserViewHolder).bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BypassingUserViewHolder {
        val context = parent.context
        val multilineCell = MultiLineAvatarCell(context)

        return BypassingUserViewHolder(multilineCell)
    }

    override fun getItemCount(): Int = list.size
}
