/*
 * Runs Retrofit calls against an OkHttp client whose interceptor answers every request itself with
 * a chosen status and body, so no server is contacted. deliver executes a call synchronously and
 * hands the result to ResponseCallback.onResponse. The test records which callbacks fire for a 200
 * text body, an empty 204 on a Unit call, and a 404.
 */
package coredata

import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET

/** How the legacy services' callback sorts responses into success and RequestError. */
class ResponseCallbackTest {

    interface Api {
        @GET("text")
        fun text(): Call<String>

        @GET("nothing")
        fun nothing(): Call<Unit>
    }

    /**
     * The interceptor never calls chain.proceed, so the base URL is never reached, and every
     * status is sent with the message "Not Found", which the 404 case reads back.
     */
    private fun api(code: Int, body: String): Api {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("Not Found")
                .body(body.toResponseBody("text/plain".toMediaType()))
                .build()
        }.build()
        // The scalars converter turns the text/plain body into the String result of text().
        return Retrofit.Builder()
            .baseUrl("http://127.0.0.1:8089/api/")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    /**
     * execute() blocks until the answer is ready, so each assertion sees callbacks that have
     * already run.
     */
    private fun <T> deliver(call: Call<T>, callback: ResponseCallback<T>) = callback.onResponse(call, call.execute())

    @Test
    fun responsesReachTheMatchingCallback() {
        val events = mutableListOf<String>()
        var error: RequestError? = null

        // A body goes to both success callbacks, the second with the status code.
        deliver(api(200, "hi").text(), ResponseCallback(
            successCallback = { events += "ok $it" },
            failureCallback = { events += "failed" },
            successWithCodeCallback = { data, code -> events += "ok $data $code" },
        ))
        // The order shows that successCallback runs before successWithCodeCallback.
        assertEquals(listOf("ok hi", "ok hi 200"), events)

        // 204 without a body is a success for a Unit-typed call.
        events.clear()
        deliver(api(204, "").nothing(), ResponseCallback<Unit>(
            onSuccess = { events += "done" },
            onError = { events += "failed" },
        ))
        assertEquals(listOf("done"), events)

        // An error status becomes a RequestError with the status code and message.
        events.clear()
        deliver(api(404, "{}").text(), ResponseCallback(
            onSuccess = { events += "ok" },
            onError = { error = it },
        ))
        // Even though the 404 has a body, no success callback runs.
        assertEquals(emptyList<String>(), events)
        assertEquals(404, error?.statusCode)
        assertEquals("Not Found", error?.message)
    }
}
