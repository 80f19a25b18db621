/*
 * Wraps the benefit list, and the list itself may be null.
 */
package com.syrero.android.models.benefits

data class EmployeeBenefits(
    val benefits: List<EmployeeBenefit>?
)
