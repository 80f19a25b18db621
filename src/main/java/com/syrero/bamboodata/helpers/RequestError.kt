/*
 * Exception carrying an HTTP status code and the failing response body. When it wraps a Throwable,
 * statusCode stays at its default of 500 and no body is kept.
 */
package com.syrero.bamboodata.helpers

import com.squareup.okhttp.ResponseBody

class RequestError : Exception {
    var statusCode: Int = 500
        private set

    private var response: ResponseBody? = null


    constructor(errorMessage: String, statusCode: Int, response: ResponseBody) : super(errorMessage) {
        this.statusCode = statusCode
        this.response = response
    }

    constructor(throwable: Throwable) : super(throwable)
}
