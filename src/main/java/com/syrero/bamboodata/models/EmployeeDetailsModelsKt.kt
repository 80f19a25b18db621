@file:JvmName("EmployeeDetailsModelsKt")

package com.syrero.bamboodata.models

import android.location.Address

/**
 * With no address lines, maxAddressLineIndex is -1, the range is empty, and the result is "".
 */
fun Address.formatted() : String {
    val addressFragments = ArrayList<String>()

    // At most the first two address lines are used
    for (index in 0..Math.min(maxAddressLineIndex, 1)) {
        addressFragments.add(getAddressLine(index))
    }

    return addressFragments.joinToString(prefix = "", postfix = "", separator = System.getProperty("line.separator"))
}
