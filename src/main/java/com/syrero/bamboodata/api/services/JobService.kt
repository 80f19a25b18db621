/*
 * Declares the applicant-tracking job endpoints: a filtered, sorted job list plus job detail,
 * filter options and sort options, each returned as a Call for the caller to run.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.syrero.android.models.ats.JobInfo
import com.syrero.android.models.filtersAndSorts.FilterOptions
import com.syrero.android.models.filtersAndSorts.SortOption

interface JobService {

    /**
     * A null statusId or statusGroupId drops that query parameter entirely, while sortBy is always
     * sent.
     */
    @GET("v1/applicant_tracking/jobs")
    fun getJobs(
        @Query("status_ids") statusId: Int? = null,
        @Query("statusGroups") statusGroupId: String? = null,
        @Query("sortBy") sortById: String
    ): Call<List<JobInfo>>

    @GET("v1/applicant_tracking/jobs/{jobId}")
    fun getJobInfo(@Path("jobId") jobId: Int? = null): Call<JobInfo>

    @GET("v1/applicant_tracking/jobs/status/filter_options")
    fun getJobsFilterOptions(): Call<FilterOptions>

    @GET("v1/applicant_tracking/jobs/sort/options")
    fun getJobsSortOptions(): Call<List<SortOption>>

}
