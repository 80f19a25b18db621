/*
 * Supplies a value of type E for empty, network-error, unknown and exception outcomes.
 */
package unnamed

import okhttp3.ResponseBody

interface ResultHandler<E> {
    fun onEmpty(): E
    fun onNetworkError(code: Int, errorBody: ResponseBody?): E
    fun onUnknown(detail: String): E
    fun onException(error: Throwable): E
}
