/*
 * Two deduction bases, gross and net, as plain enum constants.
 */
package com.syrero.android.models.benefits

enum class PercentDeductionType {
    gross, net
}
