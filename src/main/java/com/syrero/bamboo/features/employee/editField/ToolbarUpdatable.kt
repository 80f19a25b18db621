/*
 * Lets an implementer refresh its toolbar, with a default that does nothing.
 */
package com.syrero.bamboo.features.employee.editField

interface ToolbarUpdatable {
    fun updateToolbar() {}
}
