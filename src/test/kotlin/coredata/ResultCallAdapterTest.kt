/*
 * Checks that ResultCallAdapterFactory turns every HTTP outcome into a Result, delivered as the
 * body of an ordinary Retrofit response. Each case builds a fresh Retrofit whose OkHttp
 * interceptor makes up the reply or throws, so no request leaves the process. Handler turns each
 * kind of failure into a string that the assertions compare.
 */
package coredata

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import result.Failure
import result.Result
import result.Success
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import unnamed.ResultCallAdapterFactory
import unnamed.ResultHandler

/** Error mapping of the services' Result adapter: every outcome arrives as a Result. */
class ResultCallAdapterTest {

    interface Api {
        @GET("text")
        fun text(): Call<Result<String, String>>

        @GET("nothing")
        fun nothing(): Call<Result<Unit, String>>
    }

    /**
     * Each callback gives its own prefix, so the text of a Failure shows which path the adapter
     * took.
     */
    private object Handler : ResultHandler<String> {
        override fun onEmpty() = "empty"
        override fun onNetworkError(code: Int, errorBody: ResponseBody?) = "http $code ${errorBody?.string()}"
        override fun onUnknown(detail: String) = "unknown $detail"
        override fun onException(error: Throwable) = "exception ${error.message}"
    }

    /**
     * The interceptor never calls proceed, so the base URL is never contacted. A null body becomes
     * an empty text/plain body.
     */
    private fun api(code: Int, body: String?, fail: Boolean = false): Api {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (fail) throw IOException("offline")
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("x")
                .body((body ?: "").toResponseBody("text/plain".toMediaType()))
                .build()
        }.build()
        return Retrofit.Builder()
            .baseUrl("http://127.0.0.1:8089/api/")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory(Handler))
            .build()
            .create(Api::class.java)
    }

    @Test
    fun responsesAndFailuresMapToResults() {
        assertEquals(Success("hello"), api(200, "hello").text().execute().body())
        // A 404 reaches onNetworkError together with its body, which gives Failure("http 404
        // missing").
        assertEquals(Failure("http 404 missing"), api(404, "missing").text().execute().body())
        assertEquals(Failure("exception offline"), api(200, null, fail = true).text().execute().body())
        // The same empty 204 is Success(Unit) for a Unit call, but the next line expects it to go
        // to onEmpty for a String call.
        assertEquals(Success(Unit), api(204, null).nothing().execute().body())
        assertEquals(Failure("empty"), api(204, null).text().execute().body())
    }
}
