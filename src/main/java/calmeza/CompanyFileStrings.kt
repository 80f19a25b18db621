package calmeza

import androidx.annotation.StringRes

/**
 * Strings of the company files screens, read by id.
 */
object CompanyFileStrings {
    @StringRes val company_files: Int = R.string.company_files
    @StringRes val emptyFolderTitle: Int = R.string.empty_folder_title
    @StringRes val file_title: Int = R.string.file_title
    @StringRes val file_save: Int = R.string.file_save
    @StringRes val file_save_success: Int = R.string.file_save_success
    @StringRes val file_save_fail: Int = R.string.file_save_fail
    @StringRes val folderSelectionTitle: Int = R.string.folder_selection_title
    @StringRes val renameFileError: Int = R.string.rename_file_error
    @StringRes val deleteFileError: Int = R.string.delete_file_error

    /** The rename dialog: its confirm and cancel buttons and its label. */
    @StringRes val firstButton: Int = R.string.file_view_rename_confirm
    @StringRes val secondButton: Int = R.string.file_view_action_server_file_rename_cancel
    @StringRes val textContent: Int = R.string.file_view_action_server_file_rename_label
}

/**
 * Icons of the company files screens, read by id.
 */
object CompanyFileIcons {
    val back: Int = R.drawable.ic_back
    val backIcon: Int = R.drawable.ic_back
    val downloadIcon: Int = R.drawable.ic_download
}
