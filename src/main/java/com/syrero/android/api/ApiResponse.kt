/*
 * Holds a load state, payload, optional message and code, but exposes only the payload.
 */
package com.syrero.android.api

open class ApiResponse<T>(
    private val status: LoadState,
    private val data: T,
    private val message: String?,
    private val code: Int?,
) {

    fun getData(): T = data
}
