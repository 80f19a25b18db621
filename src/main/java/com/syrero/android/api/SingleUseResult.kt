/*
 * Wraps one ApiResponse: takeResponse hands it out once and returns null afterwards, while
 * getResponse reads it any number of times whether or not it was taken.
 */
package com.syrero.android.api

class SingleUseResult<T> private constructor(status: LoadState, data: T, message: String?, code: Int? = null) {

    private val response = ApiResponse(status, data, message, code)
    private var consumed: Boolean = false

    fun takeResponse(): ApiResponse<T>? {
        if (consumed) {
            // the response has already been handed out once
            return null
        }
        consumed = true
        return response
    }

    fun isConsumed(): Boolean = consumed

    fun getResponse(): ApiResponse<T> = response

    companion object ResultFactory {

        /**
         * This is the only way to build one, and it carries no message or code.
         */
        fun <T> success(data: T): SingleUseResult<T> = SingleUseResult(LoadState.SUCCESS, data, null)
    }
}
