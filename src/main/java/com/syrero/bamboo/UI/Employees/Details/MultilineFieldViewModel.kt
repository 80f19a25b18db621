/*
 * Holds a field's texts, its row action and its button actions for binding.
 */
package com.syrero.bamboo.UI.Employees.Details

class MultilineFieldViewModel(
        var title: String,
        var value: String,
        var mainAction: FieldAction? = null,
        var actions: List<FieldAction> = listOf()) : FieldViewModel()
