package com.syrero.bamboodata

/**
 * The state behind the first API layer's requests: the gateway endpoint they are sent to, the
 * company they address and the keys each request body carries.
 */
object Service {
    /** The gateway base URL; the login response may point it elsewhere through interruptUrl. */
    val endpoint = BambooApiEndpoint()

    /** The key of this app build for the current environment, added to every request body. */
    val applicationKey: String
        get() = endpoint.env.applicationKey

    /** The per-user key the login response hands out. */
    var userApplicationKey: String? = null

    /** The company domain; the endpoint builds its paths from it. */
    var companyName: String = ""
        set(value) {
            field = value
            endpoint.company = value
        }

    /** Forgets the signed-in user's key, company and redirected endpoint. */
    fun teardown() {
        userApplicationKey = null
        companyName = ""
        endpoint.interruptUrl = null
    }
}
