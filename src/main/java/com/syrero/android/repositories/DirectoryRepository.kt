/*
 * Looks up employees through the employee service's partial directory call, and fetches a single
 * employee by requesting a one-element id list.
 */
package com.syrero.android.repositories

import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.syrero.android.models.Error
import com.syrero.android.networking.NetworkError
import com.syrero.android.services.EmployeeService
import com.syrero.android.stores.EmployeeStore
import result.Failure
import result.Result
import result.Success

class DirectoryRepository(
    private val api: EmployeeService,
    private val employeeStore: EmployeeStore
) {
    /**
     * A successful response with an empty employee list becomes a NetworkError.EmptyResponse
     * failure.
     */
    suspend fun employee(id: String): Result<Employee, Error> {
        val ids = listOf(id)

        val partialDirectoryList = getPartialDirectoryList(ids)

        when (partialDirectoryList) {
            is Success -> {
                val employee = partialDirectoryList.data.employees.firstOrNull()
                return if (employee != null) Success(employee) else Failure(NetworkError.EmptyResponse)
            }

            is Failure -> return partialDirectoryList
        }
    }

    suspend fun getPartialDirectoryList(employeeIds: List<String>): Result<Directory, Error> {
        // Duplicates are removed before joining, so ["7","9","7"] is sent as "7,9"; an empty list
        // sends an empty string.
        val employeeIdString = employeeIds.distinct().joinToString(",")
        return api.getPartialDirectoryList(employeeIdString)
    }
}
