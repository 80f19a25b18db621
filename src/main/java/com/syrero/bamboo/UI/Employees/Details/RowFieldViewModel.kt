/*
 * Carries a row's zero-based position across the whole page.
 */
package com.syrero.bamboo.UI.Employees.Details

class RowFieldViewModel(val index: Int) : FieldViewModel()
