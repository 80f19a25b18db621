package com.syrero.bamboo.Stores

import java.util.Calendar

/**
 * Published message when the who's out data has been loaded for a time period
 */
data class WhosOutMessage(val startDate: Calendar, val endDate: Calendar, val success: Boolean)
