/*
 * A named group that is valid only if some nested field that is a TypeField reports valid.
 */
package com.syrero.bamboodata.models

class SectionField(val name: String, val fields: List<Field>) : TypeField(FieldType.Section) {
    override fun isValid() = fields.filterIsInstance<TypeField>().any { it.isValid() }
}
