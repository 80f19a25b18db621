/*
 * Title and value for a field shown masked until long-pressed.
 */
package com.syrero.bamboo.UI.Employees.Details

class SecureFieldViewModel(var title : String, var value : String) : FieldViewModel()
