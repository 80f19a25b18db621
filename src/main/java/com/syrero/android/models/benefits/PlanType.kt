/*
 * Plan categories that EmployeeBenefit.planType takes, twelve constants.
 */
package com.syrero.android.models.benefits

enum class PlanType {
    health, dental, vision, variable, supplemental, retirement, reimbursement, hsa, flex, life, disability, other
}
