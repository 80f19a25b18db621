/*
 * Defines a single-property contract: implementers expose a read-only page title string.
 */
package com.syrero.bamboo.UI.Payroll

interface PaystubDetailsTab {
    val pageTitle: String
}
