/*
 * Default field action: invoking it does nothing and its icon is blank; subclasses may override
 * both.
 */
package com.syrero.bamboo.UI.Employees.Details

import com.syrero.bamboo.R

open class FieldAction {
  open fun invokeAction() {
  }

  open fun iconId(): Int {
    return R.drawable.blank
  }
}
