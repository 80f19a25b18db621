package com.syrero.android.models

/**
 * The error side of a [result.Result]: a failed request ([Network]), a failed local file
 * operation ([Storage]) or anything else ([Unknown]). Each carries a readable message.
 */
interface Error {
    val message: String

    interface Network : Error

    interface Storage : Error

    data class Unknown(override val message: String) : Error
}
