/*
 * Fills one folder cell in a RecyclerView with the folder's icon, tinted in the company color, and
 * with its name and item count.
 */
package app.employee.documents

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedUI.views.DoubleLineCellWithIconAndDrillDown

class FolderViewHolder(private val cellView: DoubleLineCellWithIconAndDrillDown) : RecyclerView.ViewHolder(cellView) {

    fun bind(folder: Folder2) {
        cellView.setImage(folder.iconResource)
        cellView.setImageTint(CompanyController.companyColor)

        cellView.setFolderNameText(folder.name)
        // A null count is shown as 0 rather than leaving a recycled cell's earlier count.
        folder.itemCount?.let { itemCount ->
            cellView.setItemCount(itemCount)
        } ?: cellView.setItemCount(0)
    }

    companion object {
        const val CELL_SPACING = 8
    }
}
