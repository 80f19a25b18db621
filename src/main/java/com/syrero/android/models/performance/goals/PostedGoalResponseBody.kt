/*
 * Pairs a nullable goal id with a nullable API error object.
 */
package com.syrero.android.models.performance.goals

import com.syrero.android.models.APIErrorResponse

data class PostedGoalResponseBody(
    val id: String?,
    val error: APIErrorResponse?
)
