/*
 * Fills an avatar cell with a bypassing user's name, approval text and photo.
 */
package app.timeoff.approval

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.loadImage
import com.syrero.android.models.timeOff.BypassingUser
import com.syrero.bamboodata.sharedUI.views.MultiLineAvatarCell

class BypassingUserViewHolder(private val view: MultiLineAvatarCell) : RecyclerView.ViewHolder(view) {
    fun bind(bypassingUser: BypassingUser) {
        view.title.text = bypassingUser.name
        view.subTitle1.text = bypassingUser.approvalBy
        // Both subtitle groups get an explicit visibility on every bind, so a recycled cell never
        // keeps an earlier state.
        view.subTitle1Group.visibility = View.VISIBLE
        view.subTitle2Group.visibility = View.GONE

        view.singleIcon.loadImage(bypassingUser.photo)
    }
}
