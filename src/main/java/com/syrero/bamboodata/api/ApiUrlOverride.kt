package com.syrero.bamboodata.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The one setting that points the app at another API address, e.g. a stand-in API on this
 * machine: when the system property `bamboo.api.url` is set (e.g. http://127.0.0.1:8089/), every
 * base URL built from the environments keeps its path but takes the scheme, host and port of that
 * address. Unset, URLs are returned unchanged.
 */
object ApiUrlOverride {
    const val PROPERTY = "bamboo.api.url"

    fun apply(url: String): String {
        val override = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: return url
        val target = override.toHttpUrl()
        val original = url.toHttpUrlOrNull() ?: return url
        return original.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .build()
            .toString()
    }
}
