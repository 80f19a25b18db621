package folders

import calmeza.R

/**
 * Drawables of the company folder screen, read by id.
 */
object CompanyFileDrawables {
    val backIcon: Int = R.drawable.ic_back
    val addIcon: Int = R.drawable.ic_add
    val emptyFolderIcon: Int = R.drawable.img_empty_folder
}
