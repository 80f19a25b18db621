/*
 * Builds a fresh OkHttp client on each call. It uses TLSSocketFactory for TLS, runs the caller's
 * interceptor as an application interceptor, and adds Stetho as a network interceptor.
 */
package com.syrero.bamboodata.helpers

import com.syrero.bamboodata.TLSSocketFactory
import com.facebook.stetho.okhttp.StethoInterceptor
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient

object HttpClient {
    fun okClient(headerInterceptor: Interceptor): OkHttpClient {
        val client = OkHttpClient()

        val tlsSocketFactory = TLSSocketFactory()
        client.setSslSocketFactory(tlsSocketFactory)
        client.interceptors().add(headerInterceptor)
        client.networkInterceptors().add(StethoInterceptor())
        return client
    }
}
