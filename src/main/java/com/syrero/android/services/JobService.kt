/*
 * Retrofit endpoints for applicant-tracking jobs: the job list, one job's details, and the filter
 * and sort choices used to shape the list. Each returns a Call that sends nothing until executed
 * or enqueued.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.models.filtersAndSorts.FilterOptions
import com.syrero.android.models.filtersAndSorts.SortOption

interface JobService {

    /**
     * A null statusId or statusGroupId is left out of the query, while sortById is always sent.
     */
    @GET("v1/applicant_tracking/jobs")
    fun getJobs(
        @Query("status_ids") statusId: Int? = null,
        @Query("statusGroups") statusGroupId: String? = null,
        @Query("sortBy") sortById: String,
    ): Call<List<JobInfo>>

    @GET("v1/applicant_tracking/jobs/{jobId}")
    fun getJobInfo(@Path("jobId") jobId: Int?): Call<JobInfo>

    @GET("v1/applicant_tracking/jobs/status/filter_options")
    fun getJobsFilterOptions(): Call<FilterOptions>

    @GET("v1/applicant_tracking/jobs/sort/options")
    fun getJobsSortOptions(): Call<List<SortOption>>
}
