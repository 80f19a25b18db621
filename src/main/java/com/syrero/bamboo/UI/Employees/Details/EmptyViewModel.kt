/*
 * Row model for an empty page and the employee named in it.
 */
package com.syrero.bamboo.UI.Employees.Details

class EmptyViewModel(val emptyPage: EmptyPage, val employeeName: String): FieldViewModel() {
}
