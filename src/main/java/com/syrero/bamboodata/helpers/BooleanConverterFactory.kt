/*
 * Retrofit converter factory for Boolean only; any other type gets null so the next registered
 * factory can handle it.
 */
package com.syrero.bamboodata.helpers

import com.squareup.okhttp.MediaType
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.ResponseBody

import java.lang.reflect.Type

import retrofit.Converter

class BooleanConverterFactory : Converter.Factory {

	override fun get(type: Type): Converter<*>? {
		// Both the primitive and the boxed Boolean class are checked, since a Kotlin Boolean can
		// reach here as either.
		if (type != Boolean::class.javaPrimitiveType && type != Boolean::class.javaObjectType) {
			return null
		}

		return object : Converter<Boolean> {

			override fun fromBody(body: ResponseBody): Boolean {
				try {
					val responseText = body.string()
					// True whenever the body text can be read, and false only if reading throws.
					return responseText != null
				}
				catch(e: Exception) {
					return false
				}
			}

			override fun toBody(value: Boolean): RequestBody {
				// Sends the value as plain text true or false.
				return RequestBody.create(MediaType.parse("text/plain"), value.toString());
			}
		}
	}
}
