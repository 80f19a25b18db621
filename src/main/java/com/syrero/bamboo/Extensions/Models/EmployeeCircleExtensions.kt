/*
 * Flattens an employee circle into one list of employee ids.
 */
package com.syrero.bamboo.Extensions.Models

import com.syrero.android.models.EmployeeCircle

/**
 * The list holds the manager first, then team, then reports. Null parts are skipped and duplicates
 * are kept.
 */
fun EmployeeCircle.allEmployeeIds() : List<String> {
    val ids = mutableListOf<String>()
    manager?. let {
        ids.add(it)
    }
    team?. let {
        if (it.count() > 0) {
            ids.addAll(it)
        }
    }
    reports?. let {
        if (it.count() > 0) {
            ids.addAll(it)
        }
    }

    return ids.toList()
}
