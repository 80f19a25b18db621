/*
 * Downloads an employee's file or its preview through EmployeeService and writes it into
 * LocalFileStore, either for the current employee from EmployeeStore or for a given id. Each
 * download picks the preview or full endpoint, builds a local name and MIME type from the
 * response, then passes the byte stream to the store, whose result is returned. A Failure from the
 * service is returned unchanged and the store is not touched.
 */
package com.syrero.android.repositories

import result.Success

import result.Failure

import com.syrero.android.models.Error
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.services.EmployeeService
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.LocalFileStore
import result.Result
class DalsaRenRepository(
  private val employeeService: EmployeeService,
  private val employeeStore: EmployeeStore,
  private val localFileDataStore: LocalFileStore,
) {

  suspend fun getFile(fileId: Int, filename: String, filenameIncludesExt: Boolean, isPreview: Boolean): Result<FileWrapper, Error> {
    // The current employee id is read from the store on every call and converted to Int, not
    // cached.
    val employeeId = employeeStore.getCurrentEmployeeId().toInt()
    return when (val response = if (!isPreview) {
      employeeService.getFile(employeeId, fileId)
    } else {
      employeeService.getFilePreview(employeeId, fileId)
    }) {
      is Success -> {
        val authData = response.data
        // Without an extension, the response subtype is appended, e.g. "report" with
        // "application/pdf" becomes "report.pdf"; slashes are then replaced, so "a/b.pdf" is saved
        // as "a-b.pdf" rather than as a nested path.
        val fileNameWithExt = filename.let {
          if (filenameIncludesExt) {
            it
          } else {
            "${it}.${authData.contentType()?.subtype}"
          }
        }
          .replace("/", "-")
        // Content type without parameters such as the charset
        val mime = authData.contentType()?.toString()?.split(";")?.firstOrNull() ?: ""
        localFileDataStore.saveFileFromStream(fileNameWithExt, authData.byteStream(), mime)
      }
      is Failure -> response
    }
  }

  /**
   * Same flow as getFile, but for an explicit employee id instead of the current one.
   */
  suspend fun getFileForEmployee(employeeId: String, fileId: Int, filename: String, filenameIncludesExt: Boolean, isPreview: Boolean): Result<FileWrapper, Error> {
    return when (val response = if (!isPreview) {
      employeeService.getFile(employeeId.toInt(), fileId)
    } else {
      employeeService.getFilePreview(employeeId.toInt(), fileId)
    }) {
      is Success -> {
        val authData = response.data
        val fileNameWithExt = filename.let {
          if (filenameIncludesExt) {
            it
          } else {
            "${it}.${authData.contentType()?.subtype}"
          }
        }
          .replace("/", "-")
        // Content type without parameters such as the charset
        val mime = authData.contentType()?.toString()?.split(";")?.firstOrNull() ?: ""
        localFileDataStore.saveFileFromStream(fileNameWithExt, authData.byteStream(), mime)
      }
      is Failure -> response
    }
  }

  /**
   * Delegates to the service with no local storage involved.
   */
  suspend fun getFileStatus(employeeId: String, fileId: Int): Result<FileStatusInfo, Error> =
    employeeService.getFileStatus(employeeId.toInt(), fileId)
}
