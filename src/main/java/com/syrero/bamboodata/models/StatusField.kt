/*
 * Holds an Active or Inactive value and is valid whenever either one is set.
 */
package com.syrero.bamboodata.models

class StatusField(val status: StatusValue?) : ValueField(FieldType.Status) {
    override fun isValid() = status != null
}
