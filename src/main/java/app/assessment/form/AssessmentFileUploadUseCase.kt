/*
 * Lets the assessment form register a file and then upload it as an assessment attachment, built
 * on a FileUploadManager and a PerformanceRepository. A caller first gets a FileProgressData from
 * createFileProgressData and then passes it to uploadFile. uploadFile hands the repository upload
 * to the manager as the upload action. Progress for these uploads is read from fileUploadState,
 * which is the manager's progress.
 */
package app.assessment.form

import android.net.Uri
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.repositories.PerformanceRepository
import fileupload.FileUploadManager
import result.Result

/**
 * UseCase responsible for handling file upload logic for assessments
 */
class AssessmentFileUploadUseCase(
    private val fileUploadManager: FileUploadManager,
    private val repository: PerformanceRepository
) {
    /**
     * Flow of file upload states
     */
    val fileUploadState = fileUploadManager.progress
    
    /**
     * Creates file progress data for a file being uploaded
     */
    fun createFileProgressData(fileName: String, fileSize: Long? = null): FileProgressData {
        // The record comes from the manager itself; fileSize may be left null when the size is not
        // known.
        return fileUploadManager.addFile(fileName, fileSize)
    }
    
    /**
     * Uploads a file for an assessment
     */
    suspend fun uploadFile(
        fileData: FileProgressData,
        uri: Uri,
        reviewPeriodId: String,
        employeeId: String,
        fileName: String,
        onSuccess: () -> Unit,
        onError: (com.syrero.android.models.Error, Boolean) -> Unit
    ): Result<Unit, com.syrero.android.models.Error> {
        // The lambda gets updatedFileData from the manager and passes that, not the fileData
        // argument, to the repository as customFileProgressData; fileName goes to both calls as
        // the base file name.
        return fileUploadManager.uploadWith(
            fileData = fileData,
            baseFileName = fileName,
            onSuccess = onSuccess,
            onError = onError
        ) { updatedFileData ->
            repository.uploadAssessmentAttachment(
                reviewPeriodId = reviewPeriodId,
                employeeId = employeeId,
                fileUri = uri,
                baseFileName = fileName,
                customFileProgressData = updatedFileData
            )
        }
    }
}
