/*
 * Holds a call's outcome: a status plus optional data, message, code and request error. The
 * constructor is private, so instances come only from the factories, and only fromRequestError
 * sets the error field.
 */
package app.data.state

import com.syrero.bamboodata.api.RequestError

class ApiResult<T> private constructor(
    val status: OutcomeState,
    val data: T?,
    val message: String?,
    val code: Int? = null,
    val error: RequestError? = null
) {
    
    companion object ApiResultFactory {

        fun <T> success(data: T?, code: Int? = null): ApiResult<T> {
            // Message and error stay null, and the code stays null unless the caller passes one.
            return ApiResult(OutcomeState.SUCCESS, data, null, code)
        }
        
        fun <T> error(msg: String?, code: Int?, data: T? = null): ApiResult<T> {
            return ApiResult(OutcomeState.ERROR, data, msg, code)
        }
        
        fun <T> fromRequestError(error: RequestError): ApiResult<T> {
            return ApiResult(
                status = OutcomeState.ERROR,
                data = null,
                message = error.message,
                code = error.statusCode,
                error = error
            )
        }
    }
}
