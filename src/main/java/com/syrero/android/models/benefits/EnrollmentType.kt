/*
 * Enrollment states that EmployeeBenefit.enrollmentStatus can take, six constants.
 */
package com.syrero.android.models.benefits

enum class EnrollmentType {
    eligible, enrolled, ineligible, terminated, waived, withdrew
}
