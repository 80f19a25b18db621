package com.syrero.bamboo.Stores

/**
 * Used to notify that the time off requests have changed
 */
class TimeOffRequestsMessage
