/*
 * Section header data; the actions default to none and an empty list.
 */
package com.syrero.bamboo.UI.Employees.Details

class SectionFieldViewModel(var sectionName : String,
                            var mainAction: FieldAction? = null,
                            var actions : List<FieldAction> = listOf()) : FieldViewModel()
