/*
 * Fetches wellbeing survey questions by number, saves answers, and submits the survey, either with
 * a final answer or forced without one. The lock query value goes with the fetch and force-submit
 * calls.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion

interface WellbeingService {
    @GET("v1/employee_wellbeing/survey/{surveyId}/question/{questionNumber}")
    fun getQuestion(
        @Path("surveyId") surveyId: String,
        @Path("questionNumber") questionNumber: Int,
        @Query("lock") token: String,
    ): Call<WellbeingSurveyQuestion>

    @POST("v1/employee_wellbeing/survey/{surveyId}/question/{questionNumber}/response")
    fun saveResponse(
        @Path("surveyId") surveyId: String,
        @Path("questionNumber") questionNumber: Int,
        @Body request: WellbeingSaveResponseRequest,
    ): Call<Unit>

    /**
     * Takes the same arguments as saveResponse, but posts to the question path itself rather than
     * to its response subpath.
     */
    @POST("v1/employee_wellbeing/survey/{surveyId}/question/{questionNumber}")
    fun submitSurvey(
        @Path("surveyId") surveyId: String,
        @Path("questionNumber") questionNumber: Int,
        @Body request: WellbeingSaveResponseRequest,
    ): Call<Unit>

    /**
     * Posts to the survey path with no body and only the lock token, unlike submitSurvey, which
     * sends an answer.
     */
    @POST("v1/employee_wellbeing/survey/{surveyId}")
    fun forceSubmitSurvey(
        @Path("surveyId") surveyId: String,
        @Query("lock") token: String,
    ): Call<Unit>
}
