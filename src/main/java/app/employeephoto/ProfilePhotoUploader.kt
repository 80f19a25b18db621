/*
 * Uploads a photo given by its content Uri by passing the call straight to the employee repository
 * and returning its Result, success or Error, unchanged.
 */
package app.employeephoto

import android.net.Uri
import com.syrero.android.models.Error
import com.syrero.android.repositories.EmployeeRepository
import result.Result

class ProfilePhotoUploader(private val employeeRepository: EmployeeRepository) {
    suspend fun uploadPhoto(uri: Uri): Result<Unit, Error> {
        return employeeRepository.uploadEmployeePhoto(uri)
    }
}
