/*
 * Declares the GET calls for employee data: the directory, one employee with chosen fields, an
 * employee's page fields and page list, who is out over a date range, and the current employee's
 * features and circle. The employeeId argument fills the path segment, and the other arguments
 * become query parameters.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.models.CalendarItem
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.syrero.android.models.EmployeeCircle
import com.syrero.bamboodata.models.EmployeeDetailsResponse
import retrofit.Call
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Query

interface EmployeeService {
    @GET("v1/employees/directory")
    fun getDirectory(): Call<Directory>

    @GET("v1/employees/{employeeId}")
    fun getEmployee(
        @Path("employeeId") employeeId: String,
        @Query("fields") fields: String
    ): Call<Employee>

    /**
     * The Kotlin parameter named fields is sent as the types query parameter.
     */
    @GET("v1/employees/{employeeId}/pageFields")
    fun getEmployeeDetails(
        @Path("employeeId") employeeId: String,
        @Query("types") fields: String
    ): Call<EmployeeDetailsResponse>

    @GET("v1/employees/{employeeId}/pages")
    fun getEmployeeDetailsPages(
        @Path("employeeId") employeeId: String
    ): Call<EmployeePagesResponse>

    /**
     * The start, end and filter values are passed through as given, so their format is up to the
     * caller.
     */
    @GET("v1/time_off/whos_out/")
    fun getWhosOut(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("filter") filter: String
    ): Call<List<CalendarItem>>

    @GET("v1/employees/features")
    fun getCurrentEmployeeFeatures(): Call<List<CompanyFeature>>

    @GET("v1/employees/circle")
    fun getCurrentEmployeeCircle(): Call<EmployeeCircle>
}
