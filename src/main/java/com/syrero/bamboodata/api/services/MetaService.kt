/*
 * Declares lookup endpoints for form data: currencies, countries, field options, provinces per
 * country, employee search and company configuration. Field options and provinces each have a Call
 * version and a suspend version that hit the same path.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.services.CountryOption
import com.syrero.android.services.CurrencyOption
import com.syrero.android.services.OptionsList
import com.syrero.android.services.PersonsList

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.syrero.android.models.CompanyFeature

interface MetaService {

    @GET("v1/meta/currency/types")
    suspend fun getCurrencyOptions(): List<CurrencyOption>

    @GET("v1/meta/countries/options")
    suspend fun getCountryOptions(): List<CountryOption>

    @GET("v1/meta/options/{fieldId}")
    fun getOptions(@Path("fieldId") fieldId: String): Call<OptionsList>

    @GET("v1/meta/options/{fieldId}")
    suspend fun getFieldOptions(@Path("fieldId") fieldId: String): OptionsList

    @GET("v1/meta/provinces/{countryId}")
    fun getStates(@Path("countryId") countryId: Int): Call<OptionsList>

    @GET("v1/meta/provinces/{countryId}")
    suspend fun getStateOptions(@Path("countryId") countryId: Int): OptionsList

    /**
     * The term is sent as the search query parameter, and Retrofit URL-encodes it.
     */
    @GET("v1/meta/basic_employee_search")
    suspend fun searchEmployeeOptions(@Query("search") term: String): PersonsList

    /**
     * Uses the v1_2 configuration path, and its trailing slash is kept in the request URL.
     */
    @GET("v1_2/meta/configuration/")
    fun getCompanyFeatures(): Call<List<CompanyFeature>>
}
