package com.syrero.bamboo.common.pushNotifications

import com.syrero.android.stores.EmployeeStore

/**
 * Reads the employee's stored ids and features so their encrypted preferences load now, as
 * CompanyStore.initialize does for the company, before a push message is handled.
 */
internal fun EmployeeStore.initialize() {
    currentEmployeeId
    currentUserId
    currentEmployeeFeatures
}
