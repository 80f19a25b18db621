package calmeza

import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.Folder
import com.syrero.bamboodata.models.files.FileProgressData

/**
 * State of the company files screen: the folder list, the folder the user opened, the search
 * (query, whether it is open and whether a query is running, with its results or the recent files)
 * and the uploads in progress, keyed by file name.
 */
data class CompanyFoldersUiState(
    val calmeZa: CalmeZaList? = null,
    val selectedFolderId: Int? = null,
    val selectedFolder: Folder? = null,
    val searchQuery: String = "",
    val recents: List<FileData> = emptyList(),
    val isSearching: Boolean = false,
    val isSearchOpen: Boolean = false,
    val fileProgress: Map<String, FileProgressData> = emptyMap(),
)

/** The views' name for the same state. */
typealias CalmeZaState = CompanyFoldersUiState
