/*
 * Retrofit endpoints for lookup data: company feature configuration, lists of country, state,
 * currency and field options, and a basic employee search. Only getCompanyFeatures returns a Call;
 * the rest are suspend functions yielding a Result with Error.
 */
package com.syrero.android.services

import result.Result

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Error

interface MetaService {
    @GET("v1_2/meta/configuration/")
    fun getCompanyFeatures(): Call<List<CompanyFeature>>

    @GET("v1/meta/countries/options")
    suspend fun getCountryOptions(): Result<List<CountryOption>, Error>

    @GET("v1/meta/provinces/{countryId}")
    suspend fun getStateOptions(@Path("countryId") countryId: Int): Result<OptionsList, Error>

    @GET("v1/meta/currency/types")
    suspend fun getCurrencyOptions(): Result<List<CurrencyOption>, Error>

    @GET("v1/meta/options/{fieldId}")
    suspend fun getFieldOptions(@Path("fieldId") fieldId: String): Result<OptionsList, Error>

    /**
     * term is sent as the search query parameter, percent-encoded by Retrofit.
     */
    @GET("v1/meta/basic_employee_search")
    suspend fun searchEmployeeOptions(@Query("search") term: String): Result<PersonsList, Error>
}
