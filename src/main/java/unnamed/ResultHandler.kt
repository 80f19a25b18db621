package unnamed

import Yj.AuthData

/**
 * Maps each non-success outcome of a call to a value of type E.
 */
interface ResultHandler<E> {
    fun onEmpty(): E
    fun onNetworkError(code: Int, errorBody: AuthData?): E
    fun onUnknown(detail: String?): E
    fun onException(error: Throwable?): E
}
