/*
 * An exception whose errorCode is always zero, with nothing able to set it.
 */
package com.syrero.android.api

class RequestError : Exception() {
    val errorCode: Int = 0
}
