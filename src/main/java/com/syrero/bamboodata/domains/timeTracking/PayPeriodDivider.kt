/*
 * Daily detail item marking a pay period boundary; the flag tells whether the boundary is a start.
 */
package com.syrero.bamboodata.domains.timeTracking

class PayPeriodDivider(val isPayPeriodStart: Boolean): IDailyDetailDisplayItem
