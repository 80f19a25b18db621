/*
 * Holds request parameters as a read-only Map, and every query delegates to the replaceable map
 * field. setup and setupForAuthCall each swap in a whole new map rather than editing the old one.
 */
package com.syrero.android.api

import com.syrero.android.api.AuthKey.ClientId
import com.syrero.android.api.AuthKey.ClientSecret
import com.syrero.android.api.AuthKey.Scope

open class ParamMap : Map<String, Any?> {
	var map: Map<String, Any?> = mapOf("" to "")

	override val size: Int
		get() = map.size

	override fun isEmpty(): Boolean = map.isEmpty()

	override fun containsKey(key: String): Boolean {
		return map.containsKey(key)
	}

	override fun containsValue(value: Any?): Boolean {
		return map.containsValue(value)
	}

	override fun get(key: String): Any? {
		return map[key]
	}

	override val keys: Set<String>
		get() = map.keys

	override val values: Collection<Any?>
		get() = map.values

	override val entries: Set<Map.Entry<String, Any?>>
		get() = map.entries

	fun setup(vararg params: Pair<String, Any?>) {
		map = params.toList().toMap()
	}

	/**
	 * Drops pairs with null or blank values, such as ("password" to " "), then appends the client
	 * id, secret and scope. Because toMap keeps the last value per key, these environment values
	 * override any the caller passed.
	 */
	fun setupForAuthCall(vararg params: Pair<String, String?>) {
		map =
			params
			.filter { !it.second.isNullOrBlank() }
			.toMutableSet()
			.apply {
				add(ClientId.apiKey to SessionHolder.getEnvironment().authClientId)
				add(ClientSecret.apiKey to SessionHolder.getEnvironment().authClientSecret)
				add(Scope.apiKey to "openid private.mobile offline_access employee_id user_id")
			}
			.toMap()
	}
}
