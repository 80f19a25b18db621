/*
 * Marker for the element that TableItemBase.createItem returns; it adds no members.
 */
package app.employee.display

interface TableElementItem : FieldDisplayItem
