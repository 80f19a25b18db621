/*
 * Section header entry; the directory adapter shows its title as a header row.
 */
package com.syrero.bamboo.UI.Employees

class EmployeeSection(val title: String) {

}
