/*
 * Retrofit endpoints for a wellbeing survey, addressed by survey id and question number: fetching
 * a question, saving an answer, submitting, or forcing submission. getQuestion and
 * forceSubmitSurvey send the token as the "lock" query parameter, while the two body-carrying
 * calls send a WellbeingSaveResponseRequest.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion

interface WellbeingService {
  @GET("v1/employee_wellbeing/survey/{surveyId}/question/{questionNumber}")
  fun getQuestion(
    @Path("surveyId") surveyId: String,
    @Path("questionNumber") questionNumber: Int,
    @Query("lock") token: String
  ): Call<WellbeingSurveyQuestion>

  @POST("v1/employee_wellbeing/survey/{surveyId}/question/{questionNumber}/response")
  fun saveResponse(
    @Path("surveyId") surveyId: String,
    @Path("questionNumber") questionNumber: Int,
    @Body request: WellbeingSaveResponseRequest
  ): Call<Unit>

  /**
   * Posts to the question path itself, without the /response suffix that saveResponse uses, but
   * with the same body type.
   */
  @POST("v1/employee_wellbeing/survey/{surveyId}/question/{questionNumber}")
  fun submitSurvey(
    @Path("surveyId") surveyId: String,
    @Path("questionNumber") questionNumber: Int,
    @Body request: WellbeingSaveResponseRequest
  ): Call<Unit>

  /**
   * Takes no question number or body, only the survey id and lock token.
   */
  @POST("v1/employee_wellbeing/survey/{surveyId}")
  fun forceSubmitSurvey(
    @Path("surveyId") surveyId: String,
    @Query("lock") token: String
  ): Call<Unit>
}
