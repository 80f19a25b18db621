/*
 * Retrofit endpoint that posts an eNPS survey and returns a Call whose body type is Unit, so no
 * response data is kept.
 */
package com.syrero.android.services

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.POST

import com.syrero.android.models.enps.EnpsSurveyData

import kotlin.Unit

interface EnpsService {

    @POST("v1/enps/submit")
    fun submitSurvey(@Body request: EnpsSurveyData): Call<Unit>
}
