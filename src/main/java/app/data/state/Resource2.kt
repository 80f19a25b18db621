/*
 * Pairs data with a load state, message and code. The private constructor limits creation to the
 * three factories, and out T lets a Resource2 of a subtype stand in for one of its supertype.
 */
package app.data.state

class Resource2<out T> private constructor(
    val status: LoadState,
    val data: T?,
    val message: String?,
    val code: Int? = null
) {
    
    companion object ResourceFactory {
        fun <T> success(data: T?): Resource2<T> {
            return Resource2(LoadState.SUCCESS, data, null, null)
        }
        
        fun <T> error(msg: String?, code: Int?, data: T? = null): Resource2<T> {
            return Resource2(LoadState.ERROR, data, msg, code)
        }
        
        fun <T> loading(): Resource2<T> {
            return Resource2(LoadState.LOADING, null, null, null)
        }
    }
}
