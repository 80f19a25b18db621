/*
 * Receives selection changes from option rows; applyDefaults does nothing unless overridden.
 */
package app.employee.editfield

internal interface SelectionCallbacks {
  fun onSelectionToggled()
  fun onSingleSelectChanged()
  fun applyDefaults() {}
}
