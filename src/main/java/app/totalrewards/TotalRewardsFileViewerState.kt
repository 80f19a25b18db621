/*
 * Holds the file viewer screen's loading, error, export progress and downloaded file values.
 */
package app.totalrewards

import java.io.File

data class TotalRewardsFileViewerState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val downloadedFile: File? = null,
    val isExporting: Boolean = false,
)
