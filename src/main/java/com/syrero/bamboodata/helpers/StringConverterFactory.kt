/*
 * Retrofit converter factory for String only. Responses are read whole into a String, and outgoing
 * Strings are sent as text/plain bodies.
 */
package com.syrero.bamboodata.helpers

import com.squareup.okhttp.MediaType
import com.squareup.okhttp.ResponseBody
import java.lang.reflect.Type
import retrofit.Converter

class StringConverterFactory : Converter.Factory {
    /**
     * Returns null for any other type, so Retrofit can fall back to other factories. A new
     * converter object is created on every call.
     */
    override fun get(type: Type): Converter<*>? {
        if (type != String::class.java) {
            return null// only String is handled here
        }
        return (object : Converter<String> {
            override fun fromBody(body: ResponseBody): String {
                return body.string()
            }

            override fun toBody(value: String): com.squareup.okhttp.RequestBody {
                return com.squareup.okhttp.RequestBody.create(MediaType.parse("text/plain"), value)
            }
        })
    }
}
