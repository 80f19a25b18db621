package com.syrero.bamboo.Stores

/**
 * Message when who is out of the office today  has been loaded
 */
data class WhosOutTodayMessage(val success: Boolean)
