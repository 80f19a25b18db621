/*
 * Marital status field, valid exactly when a status is set.
 */
package com.syrero.bamboodata.models

class MaritalStatusField(val maritalStatus: MaritalStatus?): ValueField(FieldType.MaritalStatus) {
    override fun isValid(): Boolean
        = maritalStatus != null
}
