package app.employee.files

import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedUI.views.SingleLineCellWithDrillDownArrow

class FolderViewHolder(private val cellView: SingleLineCellWithDrillDownArrow) : RecyclerView.ViewHolder(cellView) {
    companion object

    /**
     * Shows the folder's name and shows the drill-down icon only
     * when the folder has subfolders.
     * */
    fun bindFolder(folder: Folder2) {
        val folderName = folder.name
        // A null hasSubFolders hides the icon, even though a click on that folder still drills
        // down.
        if (folder.hasSubFolders == true) {
            cellView.showIcon()
        } else {
            cellView.hideIcon()
        }
        // With a null name the text is cleared, so the cell does not keep whatever it showed before.
        if (folderName != null) {
            cellView.setText(folderName)
        } else {
            cellView.setText("")
        }
    }
}
