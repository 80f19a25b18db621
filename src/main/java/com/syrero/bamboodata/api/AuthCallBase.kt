/*
 * Acts as a read-only Map whose backing map is replaced wholesale by setup or setupForAuthCall,
 * with every Map member delegating to the current map. Subclasses call setupForAuthCall from init.
 * It drops null or blank values, adds the client id, the client secret and a fixed scope, and
 * produces the parameters of one auth request.
 */
package com.syrero.bamboodata.api

open class AuthCallBase() : Map<String, Any?> {

    //These are the built-in default values until the call to setup() completes
    var map: Map<String, Any?> = mapOf(Pair("",""))

    override val size: Int
        get() = map.size

    override val values: Collection<Any?>
        get() = map.values

    override val entries: Set<Map.Entry<String, Any?>>
        get() = map.entries

    override val keys: Set<String>
        get() = map.keys

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun containsKey(key: String): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: String): Any? {
        return map[key]
    }

    fun setup(
        vararg params: Pair<String, Any?>
    ) {

        map = params.toMap()

        return
    }

    fun setupForAuthCall(
        vararg params: Pair<String, String?>
        ) {

        // Optional parameters vanish here: a null or whitespace-only domain or username is not
        // sent at all.
        val cleansedParams = params.filter {
            !(it.second.isNullOrBlank())
        }

        // Map
        val localMap = cleansedParams.toMutableSet()

        localMap.add(Pair(AuthParamKey.ClientId.apiKey, ApiServiceFactory.getEnvironment().clientId))
        localMap.add(Pair(AuthParamKey.ClientSecret.apiKey, ApiServiceFactory.getEnvironment().clientSecret))
        localMap.add(Pair(AuthParamKey.Scope.apiKey, "openid private.mobile offline_access employee_id user_id"))


        // toMap keeps the last pair for a repeated key, so the client id, secret and scope added
        // above override any caller-supplied pair with the same key.
        map = localMap.toMap()

        return
    }
}
