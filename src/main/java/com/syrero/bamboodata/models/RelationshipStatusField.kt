/*
 * Valid whenever any status is set, including None.
 */
package com.syrero.bamboodata.models

class RelationshipStatusField(private val relationshipStatus: RelationshipStatus?) : ValueField(FieldType.Relationship) {
    override fun isValid() = relationshipStatus != null
}
