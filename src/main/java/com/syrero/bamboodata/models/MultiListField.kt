/*
 * Multi-choice field, valid when it holds at least one item; because ?: binds tighter than >, a
 * null list counts as zero items.
 */
package com.syrero.bamboodata.models

class MultiListField(val list: List<ListValue>?): ValueField(FieldType.MultiList) {
    override fun isValid(): Boolean
        = list?.count() ?: 0 > 0
}
