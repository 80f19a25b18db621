/*
 * Declares a single GET call that returns the company feature list from the configuration path.
 */
package com.syrero.bamboodata.services

import com.syrero.android.models.CompanyFeature
import retrofit.Call
import retrofit.http.GET

interface CompanyService {
    @GET("v1/meta/configuration/")
    fun getCompanyFeatures(): Call<List<CompanyFeature>>
}
