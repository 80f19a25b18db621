/*
 * Marks the footer row and adds nothing to the base view model.
 */
package com.syrero.bamboo.UI.Employees.Details

class FooterFieldViewModel : FieldViewModel() {
}
