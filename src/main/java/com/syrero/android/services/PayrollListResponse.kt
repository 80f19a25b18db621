package com.syrero.android.services

import Fg.c_2
import com.syrero.android.models.PayrollItemData

/**
 * payrollItems is nullable, so callers must handle a null list.
 */
data class PayrollListResponse(
    @c_2("payStubs")
    val payrollItems: List<PayrollItemData>?
)
