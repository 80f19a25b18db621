package unnamed

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type
import result.Result
/**
 * [Adapter][CallAdapter] that turns a [Call] into a [ResultCall] producing a [Result]
 * of the types [T] and [E].
 *
 * @param successType type of the successful body
 * @param emptyResult result that represents an empty response
 * @param processor handler passed on to the [ResultCall]
 */
class ResultCallAdapter<T, E>(
    private val successType: Type,
    emptyResult: Result<out T, out E>,
    private val processor: ResultHandler<E>,
) : CallAdapter<T?, Call<Result<T?, E?>?>?> {
    private val emptyResult: Result<T?, E?>
    override fun responseType(): Type {
        return successType
    }

    override fun adapt(call: Call<T?>): Call<Result<T?, E?>?> {
        // Each call gets its own ResultCall, all sharing one emptyResult and processor.
        return ResultCall(call, this.emptyResult, processor)
    }

    init {
        // Unchecked cast that only makes the type arguments nullable; the same instance is stored,
        // not a copy.
        this.emptyResult = emptyResult as Result<T?, E?>
    }
}
