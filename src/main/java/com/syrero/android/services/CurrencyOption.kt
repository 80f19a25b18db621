/*
 * Currency details; id is private, so outside code cannot read it.
 */
package com.syrero.android.services

data class CurrencyOption(
	private val id: Int?,
	val code: String?,
	val name: String?,
	val symbol: String?,
	val symbolPosition: Int?
)
