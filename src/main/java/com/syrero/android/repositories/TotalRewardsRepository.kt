package com.syrero.android.repositories

import com.syrero.android.models.Error
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.networking.NetworkError
import com.syrero.android.services.TotalRewardsService
import com.syrero.android.stores.LocalFileStore
import result.Failure
import result.Success
import result.Result

class TotalRewardsRepository(
    private val service: TotalRewardsService,
    private val localFileDataStore: LocalFileStore
) {

    /**
     * A 204 status code means the employee does have Total Rewards Statement data; any other status code means the
     * employee does not have Total Rewards Statement data.
     * */
    suspend fun isEligible(employeeId: String): Result<Boolean, Error> {
        // Only a thrown exception becomes an Err; every non-204 response, including server errors,
        // is reported as Success(false).
        try {
            val response = this.service.getTotalRewardsEligibility(employeeId)
            return if (response.code() == 204) {
                Success(true)
            } else {
                Success(false)
            }
        } catch (exception: Exception) {
            return Failure(NetworkError.Exception(exception))
        }
    }

    suspend fun requestTotalRewardsFile(
        employeeId: String,
        filename: String,
        filenameIncludesExt: Boolean
    ): Result<FileWrapper, Error> {
        return when (val result = this.service.getTotalRewardsPdf(employeeId)) {
            is Success -> {
                val body = result.value
                // The media subtype becomes the extension, e.g. "application/pdf" gives "pdf";
                // with no content type it falls back to "pdf".
                val fileExtension = body.contentType()?.subtype ?: "pdf"
                // The slash replacement runs after the extension is added, so a "/" in the name
                // cannot produce a nested path.
                val fullFileName = if (!filenameIncludesExt) {
                    "${filename}.${fileExtension}"
                } else {
                    filename
                }.replace("/", "-")
                // Parameters after ";" are dropped, e.g. "application/pdf; charset=utf-8" gives
                // "application/pdf".
                val mediaType = body.contentType()?.toString()?.split(";")?.firstOrNull() ?: "application/pdf"

                this.localFileDataStore.saveFileFromStream(fullFileName, body.byteStream(), mediaType)
            }
            is Failure -> result
        }
    }
}
