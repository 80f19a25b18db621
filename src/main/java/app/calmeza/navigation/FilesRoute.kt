/*
 * Defines the screens of the files flow as serializable route objects, with arguments as
 * constructor fields and argument-free screens as singletons. Each explicit serial name is a fixed
 * string, so renaming or moving a Kotlin class leaves its encoded form unchanged.
 */
package app.calmeza.navigation

import com.syrero.android.models.files.FileInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class FilesRoute {
    @Serializable
    @SerialName("com.syrero.android.calmeza.navigation.FilesRoutes.CalmeZaScreen")
    data object CalmeZaScreen : FilesRoute()

    @Serializable
    @SerialName("com.syrero.android.calmeza.navigation.FilesRoutes.CysaVexDetailScreen")
    data class CysaVexDetailScreen(
        val folderName: String,
        val canUpload: Boolean,
    ) : FilesRoute()

    /**
     * folderName defaults to null, so callers may leave it out.
     */
    @Serializable
    @SerialName("com.syrero.android.calmeza.navigation.FilesRoutes.ReviewDocumentScreen")
    data class ReviewDocumentScreen(
        val uriString: String?,
        val folderName: String? = null,
    ) : FilesRoute()

    /**
     * FileInfo has to be serializable for this route to serialize.
     */
    @Serializable
    @SerialName("com.syrero.android.calmeza.navigation.FilesRoutes.FileViewerScreen")
    data class FileViewerScreen(
        val fileInfo: FileInfo,
    ) : FilesRoute()

    @Serializable
    @SerialName("com.syrero.android.calmeza.navigation.FilesRoutes.ReviewDocumentFolderSelection")
    data object ReviewDocumentFolderSelection : FilesRoute()
}
