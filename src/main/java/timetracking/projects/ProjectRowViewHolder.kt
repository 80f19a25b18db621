/*
 * Binds one project or task row and sets what a tap on it does. A project with tasks shows a
 * right-hand icon and colours its title when it is selected. Every other item shows a left-hand
 * check mark when it is selected. The click listener flips selection only for rows without tasks,
 * then passes the item to the adapter's callback, which settles selection across the list.
 */
package timetracking.projects

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconPairBinding
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.timeTracking.ProjectDataInterface
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.bamboodata.models.timeTracking.TaskInfo

internal class ProjectRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: IconPairBinding = IconPairBinding.bind(view)

    fun bindItem(item: ProjectDataInterface, listener: (ProjectDataInterface) -> Unit) {
        var subtitle: String? = null
        val info: ProjectInfo? = (item as? ProjectInfo)
        // Only a ProjectInfo can have tasks, so tasks and other items are treated as end rows that
        // carry a check mark.
        val hasTasks: Boolean = if (info != null) info.hasTasks else false
        val taskInfo: TaskInfo? = item as? TaskInfo
        if (taskInfo != null) {
            // A task shows its project name above its own name. Other items leave the top label
            // null, which hides it.
            subtitle = taskInfo.projectName
        }
        binding.leftIcon.setImageTint(CompanyController.companyColor)
        binding.rightIcon.isVisible = hasTasks
        // Example: a selected task shows the check and keeps the secondary text colour. A selected
        // project with tasks shows no check and colours its title instead.
        val showCheck = item.currentlySelected && !hasTasks
        // isInvisible keeps the icon's space in the layout, so titles stay aligned whether or not
        // the check is shown.
        binding.leftIcon.isInvisible = !showCheck
        val highlightTitle = item.currentlySelected && hasTasks
        binding.bottomLabel.setTextColor(if (highlightTitle) CompanyController.companyColor else BambooApplication.appResources().getColor(R.color.text_secondary))
        binding.bottomLabel.text = item.displayName
        binding.topLabel.text = subtitle
        binding.topLabel.isVisible = subtitle != null && !subtitle.isBlank()
        // The listener is rebuilt on every bind so that a recycled view acts on the item and
        // hasTasks of its current bind.
        itemView.setOnClickListener(onRowClick(hasTasks, item, this, listener))
    }

    private fun onRowClick(
        hasTasks: Boolean,
        item: ProjectDataInterface,
        holder: ProjectRowViewHolder,
        function: (ProjectDataInterface) -> Unit
    ): View.OnClickListener {
        return View.OnClickListener {
            // Rows without tasks toggle their own selection; rows with tasks only forward the click
            if (!hasTasks) {
                item.currentlySelected = !item.currentlySelected
                // The icon is updated at once on tap, before the adapter's later full refresh.
                holder.binding.leftIcon.isInvisible = !item.currentlySelected
            }
            function.invoke(item)
        }
    }

    companion object {
        // Layout resource of a project row, also used as its view type
        const val LAYOUT_RES = 2131558881
    }
}
