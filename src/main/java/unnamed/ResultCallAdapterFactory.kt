package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import result.Failure
import result.Result
import result.Success
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets Retrofit services return [Result] (also from suspend functions, which Retrofit sees as
 * Call<Result<...>>). Failures are mapped to E by [processor]. A 2xx response without a body is a
 * [Success] of Unit when the declared type is Unit, otherwise a [Failure] of [ResultHandler.onEmpty].
 */
class ResultCallAdapterFactory<E>(private val processor: ResultHandler<E>) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        val emptyResult: Result<Any?, E> =
            if (successType == Unit::class.java) Success(Unit) else Failure(processor.onEmpty())
        return ResultCallAdapter<Any?, E>(successType, emptyResult, processor)
    }
}
