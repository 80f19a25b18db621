/*
 * Retrofit endpoints for searching applicant tracking data and for reading and recording recently
 * viewed items.
 */
package com.syrero.android.services

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.syrero.android.models.ats.RecentlyViewedItem
import com.syrero.android.models.ats.SearchResults

interface SearchService {

    /**
     * searchString fills the URL path, and both status filters default to "all". Passing null for
     * a filter leaves that query parameter out.
     */
    @GET("v1/applicant_tracking/search/{searchString}")
    fun getSearchResults(
        @Path("searchString") searchString: String?,
        @Query("applicationStatus") applicationStatus: String? = "all",
        @Query("jobStatus") jobStatus: String? = "all"
    ): Call<SearchResults>

    @GET("v1/applicant_tracking/recently_viewed")
    fun getRecentlyViewed(): Call<List<RecentlyViewedItem>>

    /**
     * Records a view through query parameters only, with no body. A null id or type is omitted
     * from the URL.
     */
    @POST("v1/applicant_tracking/recently_viewed")
    fun postRecentlyViewed(
        @Query("id") id: Int? = null,
        @Query("type") type: String? = null
    ): Call<Unit>
}
