package unnamed

import okhttp3.Request
import okio.Timeout
import result.Failure
import result.Result
import result.Success
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [Call] that wraps another call and always answers with a successful [Response] holding a
 * [Result]: [Success] with the body, [emptyResult] when a 2xx response has no body, or [Failure]
 * with what [processor] makes of an error status or a thrown exception.
 */
class ResultCall<T, E>(
    private val delegate: Call<T?>,
    private val emptyResult: Result<T?, E?>,
    private val processor: ResultHandler<E>,
) : Call<Result<T?, E?>?> {

    private fun toResult(response: Response<T?>): Result<T?, E?> {
        if (response.isSuccessful) {
            val body = response.body()
            return if (body != null) Success(body) else emptyResult
        }
        return Failure(processor.onNetworkError(response.code(), response.errorBody()))
    }

    override fun enqueue(callback: Callback<Result<T?, E?>?>) {
        delegate.enqueue(object : Callback<T?> {
            override fun onResponse(call: Call<T?>, response: Response<T?>) {
                callback.onResponse(this@ResultCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<T?>, t: Throwable) {
                callback.onResponse(this@ResultCall, Response.success(Failure(processor.onException(t))))
            }
        })
    }

    override fun execute(): Response<Result<T?, E?>?> =
        try {
            Response.success(toResult(delegate.execute()))
        } catch (t: Exception) {
            Response.success(Failure(processor.onException(t)))
        }

    override fun clone(): Call<Result<T?, E?>?> = ResultCall(delegate.clone(), emptyResult, processor)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
