/*
 * Fills a folder cell with the folder's icon tinted in CompanyController.companyColor, its name
 * and its item count.
 */
package app.dalsaren

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedUI.views.DoubleLineCellWithIconAndDrillDown

class FolderViewHolder(private val cellView: DoubleLineCellWithIconAndDrillDown) : RecyclerView.ViewHolder(cellView) {
    fun bind(folder: Folder2) {
        cellView.setImage(folder.iconResource)
        // The tint is read from shared company state at each bind, so holders bound after it
        // changes show the new colour.
        cellView.setImageTint(CompanyController.companyColor)
        cellView.setFolderNameText(folder.name)

        // A missing item count is shown as zero
        val itemCount = folder.itemCount

        if (itemCount != null) {
            val i = itemCount.toInt()
            cellView.setItemCount(i)
        } else {
            cellView.setItemCount(0)
        }
    }

    companion object
}
