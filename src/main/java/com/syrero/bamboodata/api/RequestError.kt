/*
 * An exception that carries an HTTP status code and every error shape the body parses into. The
 * init block reads the body string once, then tries six Gson model types in turn. Each attempt
 * runs inside runCatching, so a failed parse leaves only that field null instead of throwing.
 * Several fields can end up non-null at once, since Gson fills whatever fields match. Last, it
 * copies the x-syrero-error-message header if headers were given.
 */
package com.syrero.bamboodata.api

import okhttp3.Headers
import okhttp3.ResponseBody

import com.syrero.android.models.APIErrorContent
import com.syrero.android.models.APIErrorResponseWrapper
import com.syrero.android.models.authentication.AuthenticationError
import com.syrero.android.models.inbox.genericApprovals.ValvoLioApproveDenyErrorWrapper
import com.syrero.android.models.timeOff.BypassTimeOffResponseWrapper
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse

class RequestError(
    errorMessage: String?,
    code: Int?,
    response: ResponseBody?,
    headers: Headers?
) : Exception(errorMessage) {

    private val headerName = "x-syrero-error-message"

    /**
     * Falls back to -1 when no code is known; ResponseCallback passes -1 or -2 for failures that
     * got no HTTP response.
     */
    val statusCode: Int = code ?: -1

    var apiErrorResponse: APIErrorResponseWrapper? = null
        private set
    var apiErrorContent: APIErrorContent? = null
        private set
    var authenticationError: AuthenticationError? = null
        private set
    var bypassTimeOffResponse: BypassTimeOffResponseWrapper? = null
        private set
    var wellbeingSubmitResponse: WellbeingSubmitResponse? = null
        private set
    var valvoLioError: ValvoLioApproveDenyErrorWrapper? = null
        private set
    var errorMessageHeader: String? = null
        private set

    init {
        // ResponseBody.string() consumes the body, so it is read once here and the same string is
        // shared by all six parse attempts.
        response?.string()?.let { responseString ->

            GsonUtil.instance.createGson().let { gson ->
                runCatching {
                    apiErrorResponse =
                        gson.fromJson(responseString, APIErrorResponseWrapper::class.java)
                }
            }

            GsonUtil.instance.createGson().let { gson ->
                runCatching {
                    apiErrorContent = gson.fromJson(responseString, APIErrorContent::class.java)
                }
            }

            GsonUtil.instance.createGson().let { gson ->
                runCatching {
                    authenticationError =
                        gson.fromJson(responseString, AuthenticationError::class.java)
                }
            }

            GsonUtil.instance.createGson().let { gson ->
                runCatching {
                    bypassTimeOffResponse =
                        gson.fromJson(responseString, BypassTimeOffResponseWrapper::class.java)
                }
            }

            GsonUtil.instance.createGson().let { gson ->
                runCatching {
                    wellbeingSubmitResponse =
                        gson.fromJson(responseString, WellbeingSubmitResponse::class.java)
                }
            }

            GsonUtil.instance.createGson().let { gson ->
                runCatching {
                    valvoLioError =
                        gson.fromJson(
                            responseString,
                            ValvoLioApproveDenyErrorWrapper::class.java
                        )
                }
            }
        }

        // Stays null when headers is null or lacks the header.
        errorMessageHeader = headers?.get(headerName)
    }
}
