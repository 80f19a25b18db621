package com.syrero.bamboo.UI.Employees.Details

/**
 * Basically just a title control with buttons
 */
class MultilineTitleFieldViewModel(
        var title: String,
        var mainAction: FieldAction? = null,
        var actions: List<FieldAction> = emptyList()
) : FieldViewModel()
