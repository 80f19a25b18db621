package com.syrero.bamboodata

import com.google.gson.Gson
import com.squareup.okhttp.Credentials
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.ResponseBody
import com.syrero.bamboodata.helpers.BooleanConverterFactory
import com.syrero.bamboodata.helpers.GsonUtil
import com.syrero.bamboodata.helpers.HttpClient
import com.syrero.bamboodata.helpers.StringConverterFactory
import com.syrero.bamboodata.services.AuthenticationService
import com.syrero.bamboodata.services.CompanyService
import com.syrero.bamboodata.services.EmployeeService
import com.syrero.bamboodata.services.InboxService
import com.syrero.bamboodata.services.PayrollService
import com.syrero.bamboodata.services.SAMLService
import com.syrero.bamboodata.services.TimeOffService
import java.lang.reflect.Type
import retrofit.Converter
import retrofit.Retrofit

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
            companyEndpoint.company = value
        }

    /** The company-level URL (sign-in pages, token exchange, company features). */
    val companyEndpoint = BambooCompanyEndpoint()

    /**
     * Every request asks for JSON; once the login response has handed out the user's key, it
     * signs the request with it.
     */
    private val headers = Interceptor { chain ->
        val builder = chain.request().newBuilder().header("Accept", "application/json")
        userApplicationKey?.let { builder.header("Authorization", Credentials.basic(it, "x")) }
        chain.proceed(builder.build())
    }

    private val gatewayRetrofit: Retrofit by lazy { retrofit(endpoint) }
    private val companyRetrofit: Retrofit by lazy {
        retrofit(retrofit.BaseUrl { companyEndpoint.apply { env = endpoint.env }.url() })
    }

    val authentication: AuthenticationService by lazy { gatewayRetrofit.create(AuthenticationService::class.java) }
    val employees: EmployeeService by lazy { gatewayRetrofit.create(EmployeeService::class.java) }
    val timeoff: TimeOffService by lazy { gatewayRetrofit.create(TimeOffService::class.java) }
    val inbox: InboxService by lazy { gatewayRetrofit.create(InboxService::class.java) }
    val payroll: PayrollService by lazy { gatewayRetrofit.create(PayrollService::class.java) }
    val company: CompanyService by lazy { companyRetrofit.create(CompanyService::class.java) }
    val saml: SAMLService by lazy { companyRetrofit.create(SAMLService::class.java) }

    private fun retrofit(baseUrl: retrofit.BaseUrl): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(HttpClient.okClient(headers))
        .addConverterFactory(StringConverterFactory())
        .addConverterFactory(BooleanConverterFactory())
        .addConverterFactory(GsonConverterFactory(GsonUtil.defaultGson()))
        .build()

    /** Reads and writes any other type as JSON. */
    private class GsonConverterFactory(private val gson: Gson) : Converter.Factory {
        override fun get(type: Type): Converter<*> = object : Converter<Any?> {
            override fun fromBody(body: ResponseBody): Any? = body.charStream().use { gson.fromJson<Any?>(it, type) }
            override fun toBody(value: Any?): RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value, type))
        }
    }

    /** Forgets the signed-in user's key, company and redirected endpoint. */
    fun teardown() {
        userApplicationKey = null
        companyName = ""
        endpoint.interruptUrl = null
    }
}
